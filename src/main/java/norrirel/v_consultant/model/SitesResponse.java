/*
 * Gson models of the site-list JSON: a top-level data list of Datum sites, each with text fields
 * and a list of Getimage image paths. Gson fills fields by their @SerializedName keys and does not
 * use the Parcel constructors, since neither class has a no-argument one. Those constructors run
 * only when a Datum or Getimage is rebuilt from a Parcel, so writeToParcel and the constructor
 * must keep the same field order.
 */
package norrirel.v_consultant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the site list endpoints. Each site travels between screens as a Parcelable, and its
 * images as a typed list, so both arrive as ArrayLists.
 */
public class SitesResponse {

    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum implements Parcelable {

        @SerializedName("title")
        private String title;
        @SerializedName("location")
        private String location;
        @SerializedName("approx_time")
        private String approxTime;
        @SerializedName("description")
        private String description;
        @SerializedName("getimages")
        private List<Getimage> getimages;

        /**
         * Reads fields in exactly the order writeToParcel writes them. Reordering either side
         * would shift every later value into the wrong field.
         */
        protected Datum(Parcel in) {
            title = in.readString();
            location = in.readString();
            approxTime = in.readString();
            description = in.readString();
            // createTypedArrayList builds each Getimage through its CREATOR. A null list written
            // by writeTypedList comes back as null, not as an empty list.
            getimages = in.createTypedArrayList(Getimage.CREATOR);
        }

        public static final Creator<Datum> CREATOR = new Creator<Datum>() {
            @Override
            public Datum createFromParcel(Parcel in) {
                return new Datum(in);
            }

            @Override
            public Datum[] newArray(int size) {
                return new Datum[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getLocation() {
            return location;
        }

        public String getApproxTime() {
            return approxTime;
        }

        public String getDescription() {
            return description;
        }

        public List<Getimage> getGetimages() {
            return getimages;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(location);
            dest.writeString(approxTime);
            dest.writeString(description);
            // writeTypedList writes a count and then each Getimage's own writeToParcel output,
            // which matches createTypedArrayList in the constructor.
            dest.writeTypedList(getimages);
        }
    }

    public static class Getimage implements Parcelable {

        @SerializedName("image_path")
        private String imagePath;

        /**
         * Only imagePath is parcelled, so it is the whole state a Getimage carries between
         * screens.
         */
        protected Getimage(Parcel in) {
            imagePath = in.readString();
        }

        public static final Creator<Getimage> CREATOR = new Creator<Getimage>() {
            @Override
            public Getimage createFromParcel(Parcel in) {
                return new Getimage(in);
            }

            @Override
            public Getimage[] newArray(int size) {
                return new Getimage[size];
            }
        };

        public String getImagePath() {
            return imagePath;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imagePath);
        }
    }
}
