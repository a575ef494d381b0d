package unnamed

/** Whether the soft keyboard's action key sends what was typed (Android's keyboards show a send key). */
fun imeSendEnabled(): Boolean = true
