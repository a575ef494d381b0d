/*
 * Holds the on-screen state of a video player's controls: the full-screen flag, the overlay, lock
 * and volume panels, nine selection menus plus a quality menu, gesture-seek and seek-bar drag
 * flags, and seek and preview positions. Each flag lives in a cell made by createBooleanIntState
 * and is read and written through an `_is…` property that goes through toBooleanState and
 * setBooleanValue. Plain is…() readers, hide/show methods and the companion's apply functions are
 * built on those properties. Show methods clear the overlay group at once and raise their menu on
 * a coroutine 200 ms later. The toggles also drive the screenOrientation and gestureState
 * collaborators.
 */
package cyc.feature.player.component.video

import androidx.compose.runtime.mutableStateOf
import cyc.feature.player.PlayerStore
import cyc.feature.player.util.PlayerGestureState
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BaseStore
import unnamed.CastController
import unnamed.ScreenOrientation
import unnamed.StateCellsKt.createBooleanIntState
import unnamed.getBooleanValue
import unnamed.setBooleanValue
import unnamed.toBooleanState

/**
 * initialFullscreen only seeds the fullscreen cell. tabletLayout is fixed for the store's lifetime
 * and picks the branch in toggleFullscreen and canShowControls.
 */
class PlayerControlsStore(
    initialFullscreen: Boolean,
    val tabletLayout: Boolean,
) : BaseStore() {
    /**
     * fullscreen is the only cell seeded from the constructor. Every other flag starts false.
     */
    val fullscreen = createBooleanIntState(initialFullscreen)
    /**
     * Volume, lock and overlay form the group that hideAllPanels clears and that toggleGestureLock
     * and togglePanels switch.
     */
    val volumePanelVisible = createBooleanIntState(false)
    val lockPanelVisible = createBooleanIntState(false)
    val controlsOverlayVisible = createBooleanIntState(false)
    val gestureSeeking = createBooleanIntState(false)

    /**
     * Both positions are Compose state holders starting at Duration.ZERO. Only their setters write
     * them, and neither is derived from the other here.
     */
    private val previewPosition = mutableStateOf(Duration.ZERO)
    private val seekPosition = mutableStateOf(Duration.ZERO)

    /**
     * The quality menu has no show or hide pair and no apply function. It changes only through
     * setQualityMenuVisibleState, and toggleFullscreen never closes it.
     */
    val qualityMenuVisible = createBooleanIntState(false)
    /**
     * Each of these nine menus has a show, a hide and a companion apply function. toggleFullscreen
     * closes all of them except cast device selection when leaving full screen.
     */
    val superResolutionSampleVisible = createBooleanIntState(false)
    val danmakuSettingsVisible = createBooleanIntState(false)
    val episodeSelectionVisible = createBooleanIntState(false)
    val danmakuSendVisible = createBooleanIntState(false)
    val speedSelectionVisible = createBooleanIntState(false)
    val skipForwardPanelVisible = createBooleanIntState(false)
    val playSourceSelectionVisible = createBooleanIntState(false)
    val aspectRatioSelectionVisible = createBooleanIntState(false)
    val castDeviceSelectionVisible = createBooleanIntState(false)

    /**
     * These four must be assigned before toggleFullscreen, toggleGestureLock or togglePanels run.
     * Otherwise the first access throws UninitializedPropertyAccessException.
     */
    lateinit var playerStore: PlayerStore
    lateinit var screenOrientation: ScreenOrientation
    lateinit var castController: CastController
    lateinit var gestureState: PlayerGestureState

    /**
     * Private, so outside code reads full screen through isFullscreen() and can change it only by
     * calling toggleFullscreen.
     */
    private var _isFullscreen: Boolean
        get() = fullscreen.toBooleanState().value
        set(value) = fullscreen.setBooleanValue(value)

    /**
     * Writing this directly sets the flag at once, without the hideAllPanels call and 200 ms wait
     * that showSpeedSelection adds.
     */
    var _isSpeedSelectionVisible: Boolean
        get() = speedSelectionVisible.toBooleanState().value
        set(value) = speedSelectionVisible.setBooleanValue(value)

    var _isQualityMenuVisible: Boolean
        get() = qualityMenuVisible.toBooleanState().value
        set(value) = qualityMenuVisible.setBooleanValue(value)

    /**
     * Private, so writes come only through setGestureSeeking. isInteracting does not consult this
     * flag.
     */
    private var _isGestureSeeking: Boolean
        get() = gestureSeeking.toBooleanState().value
        set(value) = gestureSeeking.setBooleanValue(value)

    var _isVolumePanelVisible: Boolean
        get() = volumePanelVisible.toBooleanState().value
        set(value) = volumePanelVisible.setBooleanValue(value)

    /** True while a seek bar is dragged; the controls then stay up. */
    private val seekBarInteracting = createBooleanIntState(false)

    /**
     * Reports only the seek-bar drag flag. Gesture seeking has its own reader, isGestureSeeking.
     */
    fun isInteracting(): Boolean = seekBarInteracting.getBooleanValue()

    fun updateSeekBarInteracting(interacting: Boolean) = seekBarInteracting.setBooleanValue(interacting)

    /**
     * These return the holders' current values. Reading them during composition subscribes the
     * reader to later setSeekPosition and setPreviewPosition calls.
     */
    fun getSeekPosition(): Duration = seekPosition.value
    fun getPreviewPosition(): Duration = previewPosition.value

    fun canShowControls(): Boolean {
        // Short-circuits: screenOrientation is read only outside full screen and tabletLayout
        // is true, so a phone layout can call this before screenOrientation is assigned.
        return _isFullscreen || (tabletLayout && screenOrientation.canRotate())
    }

    /**
     * Clears only the controls overlay and the lock and volume panels. Selection menus and the
     * gesture-seek flag keep their state.
     */
    fun hideAllPanels() {
        _isControlsOverlayVisible = false
        _isLockPanelVisible = false
        _isVolumePanelVisible = false
    }

    /**
     * Each hide method clears one flag immediately, with no delay. It leaves the overlay, lock and
     * volume panels alone.
     */
    fun hideAspectRatioSelection() {
        _isAspectRatioSelectionVisible = false
    }

    fun hideCastDeviceSelection() {
        _isCastDeviceSelectionVisible = false
    }

    fun hideDanmakuSend() {
        _isDanmakuSendVisible = false
    }

    fun hideDanmakuSettings() {
        _isDanmakuSettingsVisible = false
    }

    fun hideEpisodeSelection() {
        _isEpisodeSelectionVisible = false
    }

    fun hidePlaySourceSelection() {
        _isPlaySourceSelectionVisible = false
    }

    fun hideSkipForwardPanel() {
        _isSkipForwardPanelVisible = false
    }

    fun hideSpeedSelection() {
        _isSpeedSelectionVisible = false
    }

    fun hideSuperResolutionSample() {
        _isSuperResolutionSampleVisible = false
    }

    /**
     * Reads the same cell as the `_isAspectRatioSelectionVisible` getter. The other is…() readers
     * pair with their `_is…` properties the same way.
     */
    fun isAspectRatioSelectionVisible(): Boolean {
        return aspectRatioSelectionVisible.toBooleanState().value
    }

    var _isAspectRatioSelectionVisible: Boolean
        get() = aspectRatioSelectionVisible.toBooleanState().value
        set(value) = aspectRatioSelectionVisible.setBooleanValue(value)

    var _isCastDeviceSelectionVisible: Boolean
        get() = castDeviceSelectionVisible.toBooleanState().value
        set(value) = castDeviceSelectionVisible.setBooleanValue(value)

    var _isControlsOverlayVisible: Boolean
        get() = controlsOverlayVisible.toBooleanState().value
        set(value) = controlsOverlayVisible.setBooleanValue(value)

    var _isDanmakuSendVisible: Boolean
        get() = danmakuSendVisible.toBooleanState().value
        set(value) = danmakuSendVisible.setBooleanValue(value)

    var _isDanmakuSettingsVisible: Boolean
        get() = danmakuSettingsVisible.toBooleanState().value
        set(value) = danmakuSettingsVisible.setBooleanValue(value)

    var _isEpisodeSelectionVisible: Boolean
        get() = episodeSelectionVisible.toBooleanState().value
        set(value) = episodeSelectionVisible.setBooleanValue(value)

    var _isLockPanelVisible: Boolean
        get() = lockPanelVisible.toBooleanState().value
        set(value) = lockPanelVisible.setBooleanValue(value)

    var _isPlaySourceSelectionVisible: Boolean
        get() = playSourceSelectionVisible.toBooleanState().value
        set(value) = playSourceSelectionVisible.setBooleanValue(value)

    var _isSkipForwardPanelVisible: Boolean
        get() = skipForwardPanelVisible.toBooleanState().value
        set(value) = skipForwardPanelVisible.setBooleanValue(value)

    var _isSuperResolutionSampleVisible: Boolean
        get() = superResolutionSampleVisible.toBooleanState().value
        set(value) = superResolutionSampleVisible.setBooleanValue(value)

    fun isControlsOverlayVisible(): Boolean {
        return controlsOverlayVisible.toBooleanState().value
    }

    fun isCastDeviceSelectionVisible(): Boolean {
        return castDeviceSelectionVisible.toBooleanState().value
    }

    fun isFullscreen(): Boolean {
        return fullscreen.toBooleanState().value
    }

    fun isDanmakuSendVisible(): Boolean {
        return danmakuSendVisible.toBooleanState().value
    }

    fun isDanmakuSettingsVisible(): Boolean {
        return danmakuSettingsVisible.toBooleanState().value
    }

    fun isEpisodeSelectionVisible(): Boolean {
        return episodeSelectionVisible.toBooleanState().value
    }

    fun isLockPanelVisible(): Boolean {
        return lockPanelVisible.toBooleanState().value
    }

    fun isPlaySourceSelectionVisible(): Boolean {
        return playSourceSelectionVisible.toBooleanState().value
    }

    fun isQualityMenuVisible(): Boolean {
        return qualityMenuVisible.toBooleanState().value
    }

    fun isGestureSeeking(): Boolean {
        return gestureSeeking.toBooleanState().value
    }

    fun isSkipForwardPanelVisible(): Boolean {
        return skipForwardPanelVisible.toBooleanState().value
    }

    fun isSpeedSelectionVisible(): Boolean {
        return speedSelectionVisible.toBooleanState().value
    }

    fun isSuperResolutionSampleVisible(): Boolean {
        return superResolutionSampleVisible.toBooleanState().value
    }

    /**
     * Returns the constructor value, which never changes after construction.
     */
    fun isTabletLayout(): Boolean {
        return tabletLayout
    }

    fun isVolumePanelVisible(): Boolean {
        return volumePanelVisible.toBooleanState().value
    }

    /**
     * Stores the position as given. There is no clamping to zero or to the media length, so
     * negative or overlong durations pass through.
     */
    fun setSeekPosition(position: Duration) {
        seekPosition.value = position
    }

    fun setPreviewPosition(position: Duration) {
        previewPosition.value = position
    }

    /**
     * Unlike the show methods, this neither clears the overlay group nor waits, so the quality
     * menu can appear alongside the controls overlay.
     */
    fun setQualityMenuVisibleState(visible: Boolean) {
        _isQualityMenuVisible = visible
    }

    fun setGestureSeeking(seeking: Boolean) {
        _isGestureSeeking = seeking
    }

    /**
     * The overlay, lock and volume panels go false immediately, and the menu flag goes true 200 ms
     * later on a coroutine from scope(). For example, a call at t = 0 hides the overlay at 0 and
     * shows the menu at 200 ms. If that coroutine is cancelled during the delay, the menu never
     * appears.
     */
    fun showAspectRatioSelection() {
        hideAllPanels()
        scope().launch {
            delay(200)
            _isAspectRatioSelectionVisible = true
        }
    }

    /**
     * Same sequence as the other show methods. toggleFullscreen closes this menu on neither
     * layout.
     */
    fun showCastDeviceSelection() {
        hideAllPanels()
        scope().launch {
            delay(200)
            _isCastDeviceSelectionVisible = true
        }
    }

    /**
     * Each call launches its own coroutine, so two quick calls schedule two writes of true 200 ms
     * after each call.
     */
    fun showDanmakuSend() {
        hideAllPanels()
        scope().launch {
            delay(200)
            _isDanmakuSendVisible = true
        }
    }

    fun showDanmakuSettings() {
        hideAllPanels()
        scope().launch {
            delay(200)
            _isDanmakuSettingsVisible = true
        }
    }

    fun showEpisodeSelection() {
        hideAllPanels()
        scope().launch {
            delay(200)
            _isEpisodeSelectionVisible = true
        }
    }

    fun showPlaySourceSelection() {
        hideAllPanels()
        scope().launch {
            delay(200)
            _isPlaySourceSelectionVisible = true
        }
    }

    fun showSkipForwardPanel() {
        hideAllPanels()
        scope().launch {
            delay(200)
            _isSkipForwardPanelVisible = true
        }
    }

    fun showSpeedSelection() {
        hideAllPanels()
        scope().launch {
            delay(200)
            _isSpeedSelectionVisible = true
        }
    }

    fun showSuperResolutionSample() {
        hideAllPanels()
        scope().launch {
            delay(200)
            _isSuperResolutionSampleVisible = true
        }
    }

    /**
     * newFullscreen is captured before any branch runs, so every assignment below flips the flag
     * exactly once. Both `if (!_isFullscreen)` checks read the old value. On tablets, entering full
     * screen forces portrait, but only when currently landscape. Leaving it forces landscape and
     * then closes the selection panels. On other layouts, entering full screen turns the screen to
     * landscape, and leaving it locks it back to portrait.
     */
    fun toggleFullscreen() {
        // Example on a tablet in full screen: newFullscreen is false, so the else branch sets
        // landscape, clears the flag and hides eight menus. Quality and cast device menus stay as
        // they were.
        val newFullscreen = !_isFullscreen
        // On non-tablet layouts the flag is assigned once, by `_isFullscreen = newFullscreen`
        // after the inner if/else, so both orientation paths run first.
        if (tabletLayout) {
            // Orientation is changed before the fullscreen flag in both tablet paths, so observers
            // of the flag already see the new orientation.
            if (!_isFullscreen) {
                if (screenOrientation.isLandscape()) {
                    screenOrientation.setPortrait()
                }
                _isFullscreen = newFullscreen
            } else {
                screenOrientation.setLandscape()
                _isFullscreen = newFullscreen
                hideSuperResolutionSample()
                hideDanmakuSettings()
                hideEpisodeSelection()
                hideDanmakuSend()
                hideSpeedSelection()
                hideSkipForwardPanel()
                hidePlaySourceSelection()
                hideAspectRatioSelection()
            }
        } else {
            if (!_isFullscreen) {
                // Example on a phone outside full screen: setLandscape runs, then the assignment
                // after the if/else sets the flag to true. No menu is touched.
                screenOrientation.setLandscape()
            } else {
                // Quality menu, gesture-seek flag and cast device selection are left as they are
                // by this close-out.
                screenOrientation.lockOrientation()
                hideSuperResolutionSample()
                hideDanmakuSettings()
                hideEpisodeSelection()
                hideDanmakuSend()
                hideSpeedSelection()
                hideSkipForwardPanel()
                hidePlaySourceSelection()
                hideAspectRatioSelection()
            }
            _isFullscreen = newFullscreen
        }
    }

    fun toggleGestureLock() {
        // The branch below reads isLocked again after setLocked, so the panels follow whatever
        // gestureState reports after the write.
        gestureState.setLocked(!gestureState.isLocked())
        // Locked shows only the lock panel. Unlocked shows the overlay and volume together and
        // hides the lock panel.
        if (gestureState.isLocked()) {
            _isControlsOverlayVisible = false
            _isLockPanelVisible = true
            _isVolumePanelVisible = false
        } else {
            _isControlsOverlayVisible = true
            _isLockPanelVisible = false
            _isVolumePanelVisible = true
        }
    }

    /**
     * Example when unlocked with overlay and volume both false: one call makes both true, and the
     * next makes both false.
     */
    fun togglePanels() {
        // While locked and controls can be shown, only the lock panel toggles. The overlay and
        // volume are left alone.
        if (gestureState.isLocked() && canShowControls()) {
            _isLockPanelVisible = !_isLockPanelVisible
        } else {
            // Each flag is inverted on its own, so a mismatch survives the toggle. For example,
            // overlay true and volume false becomes overlay false and volume true.
            _isControlsOverlayVisible = !_isControlsOverlayVisible
            _isVolumePanelVisible = !_isVolumePanelVisible
        }
    }

    /**
     * Each apply function writes the given value to one menu flag immediately. It neither clears
     * the overlay group nor waits, so it can show or hide.
     */
    companion object {
        fun applyAspectRatioSelection(store: PlayerControlsStore, visible: Boolean) {
            store._isAspectRatioSelectionVisible = visible
        }

        fun applyCastDeviceSelection(store: PlayerControlsStore, visible: Boolean) {
            store._isCastDeviceSelectionVisible = visible
        }

        fun applyDanmakuSend(store: PlayerControlsStore, visible: Boolean) {
            store._isDanmakuSendVisible = visible
        }

        fun applyDanmakuSettings(store: PlayerControlsStore, visible: Boolean) {
            store._isDanmakuSettingsVisible = visible
        }

        fun applyEpisodeSelection(store: PlayerControlsStore, visible: Boolean) {
            store._isEpisodeSelectionVisible = visible
        }

        fun applyPlaySourceSelection(store: PlayerControlsStore, visible: Boolean) {
            store._isPlaySourceSelectionVisible = visible
        }

        fun applySkipForwardPanel(store: PlayerControlsStore, visible: Boolean) {
            store._isSkipForwardPanelVisible = visible
        }

        fun applySpeedSelection(store: PlayerControlsStore, visible: Boolean) {
            store._isSpeedSelectionVisible = visible
        }

        /**
         * Passing false here has the same effect as hideSuperResolutionSample. Passing true skips
         * the 200 ms wait of showSuperResolutionSample.
         */
        fun applySuperResolutionSample(store: PlayerControlsStore, visible: Boolean) {
            store._isSuperResolutionSampleVisible = visible
        }
    }
}
