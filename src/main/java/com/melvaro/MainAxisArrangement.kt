package com.melvaro

/** Main-axis arrangement. */
public sealed class MainAxisArrangement {
  /** Place children at the start of the main axis. */
  public data object Start : MainAxisArrangement()

  /** Place children at the center of the main axis. */
  public data object Center : MainAxisArrangement()

  /** Place children at the end of the main axis. */
  public data object End : MainAxisArrangement()

  /** Place the first child at the start and last child at the end. */
  public data object SpaceBetween : MainAxisArrangement()

  /** Place equal space around each child. */
  public data object SpaceAround : MainAxisArrangement()

  /** Place equal space before, between, and after children. */
  public data object SpaceEvenly : MainAxisArrangement()
}
