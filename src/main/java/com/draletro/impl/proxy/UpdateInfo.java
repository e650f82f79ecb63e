/*
 * Value object for an update entry with a version, a url and a checksum, built directly or from a
 * JSON object, with equality and hashing over all three fields.
 */
package com.draletro.impl.proxy;

import java.util.Objects;

import org.json.JSONObject;

import com.draletro.impl.util.StringNormalizer;

public class UpdateInfo {

    public String version;
    public String url;
    public String checksum;

    public UpdateInfo(String version, String url, String checksum) {
        this.version = version;
        this.url = url;
        // Only the checksum is normalized, so equals compares its normalized form, while version
        // and url are compared as given.
        this.checksum = StringNormalizer.normalize(checksum);
    }

    public static UpdateInfo fromJson(JSONObject object) {
        // A null object gives null; the checksum comes from the md5 key, and optString returns an
        // empty string for a missing key, so absent fields become empty rather than null.
        return object != null ? new UpdateInfo(
                object.optString("version"),
                object.optString("url"),
                object.optString("md5")
        ) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means an instance of a subclass never equals an UpdateInfo.
        if (obj == null || UpdateInfo.class != obj.getClass()) {
            return false;
        }
        UpdateInfo other = (UpdateInfo) obj;
        return Objects.equals(this.version, other.version)
                && Objects.equals(this.url, other.url)
                && Objects.equals(this.checksum, other.checksum);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects produce the same hash.
        return Objects.hash(this.version, this.url, this.checksum);
    }
}
