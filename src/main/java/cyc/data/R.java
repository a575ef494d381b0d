package cyc.data;

public final class R {}
