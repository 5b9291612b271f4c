/*
 * Link annotation that carries a URL and an optional style; equality and hashing both use url and
 * style, while toString shows only the url.
 */
package unnamed;

public final class UrlLinkAnnotation extends LinkAnnotation {
    public String url;
    public LinkStyles style;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UrlLinkAnnotation) {
            return this.url.equals(((UrlLinkAnnotation) obj).url) && CollectionUtils.areEqual(this.style, ((UrlLinkAnnotation) obj).style);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int iHashCode = this.url.hashCode() * 31;
        final LinkStyles style = this.style;
        // A null style contributes 0, but url must be non-null, or both hashCode and equals throw
        // NullPointerException.
        return (iHashCode + (style != null ? style.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        return "LinkAnnotation.Url(url=" + this.url + ")";
    }
}
