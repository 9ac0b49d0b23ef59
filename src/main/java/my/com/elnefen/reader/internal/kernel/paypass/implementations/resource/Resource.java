/*
 * Holds the top-level JSON resource, mapped by Gson's SerializedName keys MANIFEST,
 * READER_PROFILES and DATA_PROFILES, as a manifest, a list of reader profiles and a list of data
 * profiles. Getters and setters pass references straight through with no copying or checks. A list
 * returned here is therefore the same object the resource holds.
 */
package my.com.elnefen.reader.internal.kernel.paypass.implementations.resource;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Resource {

    /**
     * When Gson reads JSON that lacks one of these keys, the matching field keeps its default of
     * null, so callers should check the getters' results.
     */
    @SerializedName("MANIFEST")
    private ResourceManifest manifest;

    @SerializedName("READER_PROFILES")
    private List<ResourceProfileReader> profileReader;

    @SerializedName("DATA_PROFILES")
    private List<ResourceData> profileData;

    public ResourceManifest getManifest() {
        return manifest;
    }

    public List<ResourceProfileReader> getProfileReader() {
        return profileReader;
    }

    public List<ResourceData> getProfileData() {
        return profileData;
    }

    public void setManifest(ResourceManifest manifest) {
        try {
            this.manifest = manifest;
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    public void setProfileData(List<ResourceData> profileData) {
        try {
            this.profileData = profileData;
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    public void setProfileReader(List<ResourceProfileReader> profileReader) {
        try {
            this.profileReader = profileReader;
        } catch (ArrayOutOfBoundsException e) {
        }
    }
}
