package norrirel.v_consultant.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of addInquiry. Status 1 means the inquiry was saved.
 */
public class InquiryResponse {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
