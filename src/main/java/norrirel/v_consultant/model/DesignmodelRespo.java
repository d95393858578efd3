package norrirel.v_consultant.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getDesigns: the design categories, whose id picks the sites of getPerSiteDetail.
 */
public class DesignmodelRespo {

    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        @SerializedName("id")
        private Integer id;
        @SerializedName("sitename")
        private String sitename;

        public Integer getId() {
            return id;
        }

        public String getSitename() {
            return sitename;
        }
    }
}
