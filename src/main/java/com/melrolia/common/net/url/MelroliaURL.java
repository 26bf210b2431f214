/*
 * Builds URLs from a full string or from a path on a configured endpoint, with optional query
 * parameters, and sorts each one into an Endpoint. The constructor parses and normalises the
 * string with HttpUrl, then getEndpoint tries each Endpoint in declaration order through
 * matchesEndpoint. Old-style app links are rewritten only for that test, and the stored string
 * keeps the original form. changeToEndpoint moves an existing URL onto another endpoint's base.
 */
package com.melrolia.common.net.url;

import com.melrolia.common.constants.Properties;
import com.squareup.okhttp.HttpUrl;

import java.util.Iterator;
import java.util.Map;

/**
 * A URL that must match one of the Endpoint bases, otherwise construction throws. mUrl holds the
 * normalised HttpUrl string, and equals and hashCode use it.
 */
public class MelroliaURL {

    public static final String KEY = "com.melrolia.player.MelroliaURL";
    /**
     * Scheme that marks an old-style app link for stripOldStyleAppLinkUrl.
     */
    private static final String SCHEME_APP_LINK = "mc";
    private String mUrl;
    private Endpoint mEndpoint;

    public static MelroliaURL fromURL(String url, Map<String, String> query) throws InvalidMelroliaURLException {
        return new MelroliaURL(url, query);
    }

    public static MelroliaURL fromPath(
            final String path,
            final Endpoint endpoint,
            Map<String, String> query) throws InvalidMelroliaURLException {
        final String url = Properties.getScheme() + "://" + endpoint + path;
        return new MelroliaURL(url, query);
    }

    public static MelroliaURL fromURL(String url) throws InvalidMelroliaURLException {
        return fromURL(url, null);
    }

    public static MelroliaURL fromPath(
            final String path,
            final Endpoint endpoint) throws InvalidMelroliaURLException {
        return fromPath(path, endpoint, null);
    }

    private MelroliaURL(String url, Map<String, String> query) throws InvalidMelroliaURLException {
        HttpUrl httpUrl = urlByAppendingQuery(url, query);
        // The query does not affect matching; only host and leading path segments are compared.
        mEndpoint = getEndpoint(httpUrl);
        mUrl = httpUrl.toString();
        if (mEndpoint == null) {
            throw new InvalidMelroliaURLException();
        }
    }

    /**
     * Keeps the query and port, and appends the old path segments after skipping as many leading
     * ones as the new base has. Example: new base "api.host/v2" has segments ["v2"], and old path
     * "/web/a/b" becomes "/v2/a/b".
     */
    public MelroliaURL changeToEndpoint(Endpoint endpoint) {
        HttpUrl url = HttpUrl.parse(mUrl);
        HttpUrl endpointBaseUrl = endpoint.baseUrl();
        HttpUrl.Builder builder = endpointBaseUrl.newBuilder();
        builder.query(url.query());

        int numberOfBaseUrlPathSegments = endpointBaseUrl.pathSegments().size();
        // A base with no path parses as a single empty segment; counting it as zero stops the
        // first real segment of the old path from being dropped.
        if ((numberOfBaseUrlPathSegments == 1) &&
                (endpointBaseUrl.pathSegments().get(0).equals(""))) {
            numberOfBaseUrlPathSegments--;
        }

        for (int i = numberOfBaseUrlPathSegments; i < url.pathSegments().size(); i++) {
            String path = url.pathSegments().get(i);
            builder.addPathSegment(path);
        }

        // The old URL's port replaces the new base's port.
        builder.port(url.port());
        HttpUrl newUrl = builder.build();
        return new MelroliaURL(newUrl.toString(), null);
    }

    @Override
    public String toString() {
        return mUrl;
    }

    public String getPath() {
        return HttpUrl.parse(mUrl).encodedPath();
    }

    public HttpUrl urlByAppendingQuery(String url, Map<String, String> query) {
        // An unparsable url makes HttpUrl.parse return null, so this throws NullPointerException
        // rather than InvalidMelroliaURLException.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (query == null) {
            return builder.build();
        }

        Iterator<Map.Entry<String, String>> iterator = query.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // A null map adds nothing; otherwise parameters are added in the map's iteration
            // order, so different map types can yield different strings and unequal URLs.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * Compares the normalised strings, so URLs that HttpUrl renders identically are equal, while a
     * different parameter order makes them unequal.
     */
    @Override public boolean equals(Object object) {
        boolean equals = false;
        if (object instanceof MelroliaURL) {
            MelroliaURL melroliaURL = (MelroliaURL) object;
            equals = mUrl.equals(melroliaURL.mUrl);
        }
        return equals;
    }

    @Override public int hashCode() {
        return mUrl.hashCode();
    }

    private boolean matchesEndpoint(HttpUrl url, Endpoint endpoint) {

        // The rewrite is used only for this comparison; the caller's stored URL is unchanged.
        url = stripOldStyleAppLinkUrl(url);
        HttpUrl endpointUrl = endpoint.baseUrl();

        HttpUrl.Builder endpointUrlBuilder = endpoint.baseUrl().newBuilder();

        // Removes the first empty segment, such as the one a trailing slash adds ("host/api/"
        // gives ["api", ""]), since it would otherwise have to match a real segment.
        for (int i = 0; i < endpointUrl.pathSegments().size(); i++) {
            String segment = endpointUrl.pathSegments().get(i);

            if (!segment.equals("")) {
                continue;
            }

            endpointUrlBuilder.removePathSegment(i);
            endpointUrl = endpointUrlBuilder.build();
            break;
        }

        if (url.pathSegments().size() < endpointUrl.pathSegments().size()) {
            return false;
        }

        // Scheme and port are not compared, only host and path prefix.
        if (!url.host().equals(endpointUrl.host())) {
            return false;
        }

        if (endpointUrl.pathSegments().size() == 1 &&
                endpointUrl.pathSegments().get(0).equals("")) {
            // A base with no path matches every URL on its host.
            return true;
        }

        // Each base segment must equal the URL's segment at the same index: base "host/api"
        // matches "host/api/users" but not "host/other".
        for (int i = 0; i < endpointUrl.pathSegments().size(); i++) {
            String expected = endpointUrl.pathSegments().get(i);
            String actual = url.pathSegments().get(i);
            if (!expected.equals(actual)) {
                return false;
            }
        }
        return true;
    }

    //converts old-style app-link urls whose host is not a melrolia host into urls on the web endpoint,
    //moving the old host into the path, and switches the scheme to the configured one
    private HttpUrl stripOldStyleAppLinkUrl(HttpUrl url) {

        String scheme = url.scheme();

        if (scheme == null || !scheme.equals(SCHEME_APP_LINK)) {
            return url;
        }

        String host = url.host();
        String pathPart;
        if (!host.endsWith("melrolia.com")) {
            pathPart = '/' + host + url.encodedPath();

            url = HttpUrl.parse("www.melrolia.com").newBuilder()
                    .scheme(Properties.getScheme())
                    .host(Endpoint.WEB.toString())
                    .addEncodedPathSegment(pathPart)
                    .build();
        }

        // Old-style links on the own host keep host and path and change only the scheme.
        url = url.newBuilder().scheme(Properties.getScheme()).build();
        return url;
    }

    private Endpoint getEndpoint(HttpUrl url) {
        // The first match wins, so if bases overlap an earlier constant shadows a later one.
        for (Endpoint endpoint : Endpoint.values()) {
            if (matchesEndpoint(url, endpoint)) {
                return endpoint;
            }
        }
        return null;
    }

    public enum Endpoint {

        APP_INTERNAL,
        MOBILE_WEB,
        WEB,
        API;

        @Override
        public String toString() {
            // Returns the configured host, possibly with a path, from Properties; an unmatched
            // case would give "".
            String url = "";
            switch (this) {
                case APP_INTERNAL:
                    url = Properties.getURLs().getAppInternal();
                    break;
                case MOBILE_WEB:
                    url = Properties.getURLs().getMobileWeb();
                    break;
                case WEB:
                    url = Properties.getURLs().getWeb();
                    break;
                case API:
                    url = Properties.getURLs().getApi();
                    break;
                default:
                    break;
            }
            return url;
        }

        private HttpUrl baseUrl() {
            // Prefixes the configured scheme so the endpoint string parses as a full URL.
            return HttpUrl.parse(Properties.getScheme() + "://" + this.toString());
        }

    }

}
