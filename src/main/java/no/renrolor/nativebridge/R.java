package no.renrolor.nativebridge;

public final class R {
    private R() { }
}
