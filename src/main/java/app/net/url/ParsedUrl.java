/*
 * Models a URL reduced to scheme, host and port. Builder2 renders its fields into a canonical
 * string, and ParsedUrl keeps that string together with the host and a port resolved to the scheme
 * default. Equality, hashing and toString depend on the canonical string alone, so two instances
 * whose fields render identically are equal.
 */
package app.net.url;

public final class ParsedUrl {

    public final String host;
    public final int port;
    public final String url;

    public ParsedUrl(Builder2 builder) {
        String scheme = builder.scheme;
        this.host = builder.host;
        int port = builder.port;
        // -1 means no explicit port: fall back to the scheme's default
        if (port == -1) {
            // Matching is case-sensitive, so "HTTP" keeps -1. scheme is dereferenced here only
            // when the port is -1.
            if (scheme.equals("http")) {
                port = 80;
            } else if (scheme.equals("https")) {
                port = 443;
            } else {
                port = -1;
            }
        }
        this.port = port;
        this.url = builder.toString();
    }

    /**
     * Returns the value 0 to 15 of a hex digit in either case, for example 'b' gives 11 and 'F'
     * gives 15, or -1 for any other character.
     */
    public static int hexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return (c - 'a') + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return (c - 'A') + 10;
        }
        return -1;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ParsedUrl)
            && ((ParsedUrl) obj).url.equals(this.url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.url;
    }

    public static final class Builder2 {

        public String scheme;
        public String host;
        public int port;

        @Override
        public final String toString() {
            // Both scheme and host must be non-null: a null host fails at indexOf and a null
            // scheme fails at the equals calls.
            StringBuilder sb = new StringBuilder();

            sb.append(this.scheme);
            sb.append("://");

            // IPv6 hosts are wrapped in brackets
            if (this.host.indexOf(':') != -1) {
                sb.append('[');
                sb.append(this.host);
                sb.append(']');
            } else {
                sb.append(this.host);
            }

            int resolvedPort = this.port;

            if (resolvedPort == -1) {
                String scheme = this.scheme;

                if (scheme.equals("http")) {
                    resolvedPort = 80;
                } else if (scheme.equals("https")) {
                    resolvedPort = 443;
                } else {
                    resolvedPort = -1;
                }
            }

            String scheme = this.scheme;

            int defaultPort = -1;

            if (scheme.equals("http")) {
                defaultPort = 80;
            } else if (scheme.equals("https")) {
                defaultPort = 443;
            }

            // the port is only written when it differs from the scheme's default
            if (resolvedPort != defaultPort) {
                sb.append(':');
                sb.append(this.port);
            }

            return sb.toString();
        }
    }
}
