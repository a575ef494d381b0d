package iconvector

import androidx.compose.ui.graphics.vector.ImageVector

/** The vector of an icon the catalog names (cyc.core.ui.IconCatalog gives vectors already). */
fun imageVectorOf(icon: ImageVector): ImageVector = icon
