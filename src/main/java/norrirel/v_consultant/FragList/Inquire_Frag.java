/*
 * Runs an inquiry form that checks the title, name, optional email, mobile number and description
 * in a fixed order, then submits them with an asynchronous Retrofit addInquiry call. On a response
 * whose status is 1, the fields are cleared and a success toast appears. A failed call shows an
 * error toast instead. The call button opens MainActivity's contact dialog. It also shakes every
 * two seconds through a Handler runnable that reposts itself. onViewCreated starts the shaking and
 * onDestroyView cancels it.
 */
package norrirel.v_consultant.FragList;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import norrirel.v_consultant.Network.ApiInterface;
import norrirel.v_consultant.Network.Apiclient;
import norrirel.v_consultant.R;
import norrirel.v_consultant.activities.MainActivity;
import norrirel.v_consultant.model.InquiryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Inquire_Frag extends Fragment implements View.OnClickListener {

    ImageView callnow;
    Button inquire;
    TextInputEditText email, mobile, inquire_for, decription, name;
    Animation animation;
    /**
     * Shared by recursive(), which posts the shake loop, and onDestroyView(), which clears every
     * pending post.
     */
    Handler handler = new Handler();

    public Inquire_Frag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_inquire_vc, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        callnow = view.findViewById(R.id.callnow);
        inquire = view.findViewById(R.id.inquire);
        inquire_for = view.findViewById(R.id.input_inquiretitle);
        mobile = view.findViewById(R.id.input_mobile);
        email = view.findViewById(R.id.input_email);
        name = view.findViewById(R.id.input_name);
        decription = view.findViewById(R.id.input_inquiredescription);
        // The shake animation is loaded once and reused for every run of the loop.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shakeanim);
        callnow.setOnClickListener(this);
        inquire.setOnClickListener(this);


        // Starts the loop; the first shake comes 2000 ms after the view is created.
        recursive();



    }

    @Override
    public void onClick(final View v) {

        // Both values are read on every click, including clicks on the call button; only the
        // inquire branch uses them.
        String mobilestr = mobile.getText().toString().trim();
        String emailstr = email.getText().toString().trim();

        if (v == callnow) {
            MainActivity.openContactDialog(getActivity());
        }
        if (v == inquire) {
            // Checks stop at the first failing field, so only one error shows at a time. For
            // example, with both the title and the name blank, only the title gets an error.
            if (inquire_for.getText().toString().trim().isEmpty()) {
                inquire_for.setError("Please enter inquire for.");
            } else if (name.getText().toString().trim().isEmpty()) {
                name.setError("Please enter your name.");
            } else if (!emailstr.isEmpty() && !isValidEmail(emailstr)) {
                email.setError("Please enter valid email.");
            } else if (mobilestr.isEmpty()) {
                mobile.setError("Please enter mobile number.");
            } else if (!mobilestr.startsWith("6") && !mobilestr.startsWith("7") && !mobilestr.startsWith("8") && !mobilestr.startsWith("9")
            ) {
                mobile.setError("Please enter valid mobile number.");
            } else if (mobilestr.length() != 10) {
                mobile.setError("Please enter valid mobile number.");
            } else if (decription.getText().toString().trim().isEmpty()) {
                decription.setError("Please enter description.");
            } else {
                ApiInterface apiInterface = Apiclient.getClient().create(ApiInterface.class);
                // The title is sent as typed, without trim(); the other four values are trimmed
                // first.
                Call<InquiryResponse> inquiry = apiInterface.addInquiry(inquire_for.getText().toString(),
                        name.getText().toString().trim(),
                        mobile.getText().toString().trim(),
                        decription.getText().toString().trim(), email.getText().toString().trim());
                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // both callbacks on the main thread.
                inquiry.enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {

                        // Error responses come without a body
                        if (response.body() != null && response.body().getStatus() == 1) {
                            // Fields are cleared only when the status is 1. Any other status, or a
                            // missing body, leaves the inputs as they are and shows no message.
                            inquire_for.setText("");
                            name.setText("");
                            mobile.setText("");
                            decription.setText("");
                            email.setText("");
                            // The button's context stays valid when the user has left the form.
                            Toast.makeText(v.getContext(), "Your Inquiry submitted successfully,We will contact you soon...", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable t) {
                        // Reached when the request itself fails, for example because there is no
                        // connection or the response cannot be parsed.
                        Toast.makeText(v.getContext(), "Your Inquiry could not be submitted, please try again.", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    // Shakes the call button every two seconds
    public void recursive() {
        // The handler, created with the fragment on the main thread, posts back to the main
        // looper. That matters because the runnable starts an animation on a view.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each run shakes the button once and then schedules the next run, so the gap
                // between shakes stays at 2000 ms.
                callnow.startAnimation(animation);
                // Each call to recursive() posts exactly one runnable, so every extra call would
                // add a second, parallel shake loop.
                recursive();
            }
        }, 2000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shake stops with the view; onViewCreated starts it again for a new one.
        handler.removeCallbacksAndMessages(null);
    }

    private static boolean isValidEmail(String email) {
        // TextUtils.isEmpty rejects both null and "" before the pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


}
