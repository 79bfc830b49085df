package app.consent

/** The consent request of GlavniActivity runs once per activity instance; onDestroy clears the flag. */
object ConsentFlags {
    @JvmField
    var consentStarted = false
}
