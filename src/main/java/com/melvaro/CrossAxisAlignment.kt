package com.melvaro

/** Cross-axis alignment. */
public sealed class CrossAxisAlignment {
  /** Align cross-axis children to the start. */
  public data object Start : CrossAxisAlignment()

  /** Align cross-axis children to the center. */
  public data object Center : CrossAxisAlignment()

  /** Align cross-axis children to the end. */
  public data object End : CrossAxisAlignment()
}
