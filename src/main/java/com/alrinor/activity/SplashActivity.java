/*
 * Plays a logo animation, asks a server for the shop's master data and then opens LandingActivity.
 * onCreate reads optional chat extras from the starting intent and schedules getMasterData 3500 ms
 * later. getMasterData posts the device token with identifier 1. onPostRequestSucess stores the
 * returned data and, one second later, starts Landing with those chat extras and closes this
 * screen; a failure only shows a toast. Every delayed step goes through the one handler, which
 * onDestroy clears, and onWindowFocusChanged runs the animations separately from the request.
 */
package com.alrinor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrinor.R;
import com.alrinor.animation.Techniques;
import com.alrinor.animation.YoYo;
import com.alrinor.asyntask.AsyncPostDataResponseNoProgress;
import com.alrinor.listener.ListenerPostData;
import com.alrinor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements ListenerPostData {

    Context context;
    /**
     * chatId starts as "" so the non-empty check before Landing works when the intent has no
     * extras; reciverId and senderId stay null in that case, but they are only read when chatId is
     * non-empty.
     */
    String chatId="", reciverId, senderId;

    ImageView imgMiddle, imgLeft, imgRight, imgTagLine,imgNameText;
    /**
     * Built as a field while the activity is created on the main thread, so its runnables run on
     * that thread after onCreate returns and see the chat fields already set.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19, FLAG_LAYOUT_NO_LIMITS lets the splash layout draw past the screen bounds,
        // behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_splash);

        context = this;

        imgTagLine = findViewById(R.id.imgTagLine);
        imgLeft = findViewById(R.id.imgLeft);
        imgMiddle = findViewById(R.id.imgMiddle);
        imgRight = findViewById(R.id.imgRight);
        imgNameText = findViewById(R.id.imgNameText);

        // The request waits 3500 ms from creation whatever the animations are doing, so Landing
        // opens at the earliest 3500 ms plus the request time plus the 1000 ms pause in the
        // success path.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMasterData();
            }
        }, 3500);

        try {
            Bundle bundle = getIntent().getExtras();
            // Each key is read on its own; a missing key becomes "", so only extras that are
            // actually present reach Landing.
            if (bundle != null) {
                if (bundle.containsKey("chatId")) {
                    chatId = bundle.getString("chatId");
                } else {
                    chatId = "";
                }
                if (bundle.containsKey("reciverId")) {
                    reciverId = bundle.getString("reciverId");
                } else {
                    reciverId = "";
                }
                if (bundle.containsKey("senderId")) {
                    senderId = bundle.getString("senderId");
                } else {
                    senderId = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without a network nothing is sent and no message is shown, so the splash stays on screen.
     */
    private void getMasterData() {
        if (AppUtils.isNetworkAvailable(context)) {
            try {
                List<NameValuePair> nameValuePair = new ArrayList<>();
                // The request body is a single form field holding the token from
                // AppUtils.getFcmRegistrationKey.
                nameValuePair.add(new BasicNameValuePair("devicetoken", AppUtils.getFcmRegistrationKey(context)));

                String Url = getString(R.string.url_base) + getString(R.string.url_mobileshopfiltertree);

                // Identifier 1 is passed back to onPostRequestSucess, which handles only that
                // code.
                AsyncPostDataResponseNoProgress getMasterData = new AsyncPostDataResponseNoProgress(context, 1, nameValuePair, Url);
                getMasterData.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects {"commandResult": {"success": n, "data": ..., "message": ...}}. When success is 1
     * the data is stored and the hand-off is scheduled; any other value shows message and stays
     * here. A JSON error is only printed.
     */
    @Override
    public void onPostRequestSucess(int identifierCode, String response) {
        if (identifierCode == 1) {
            try {
                JSONObject jsonObjectResponse = new JSONObject(response);
                JSONObject jsonObjectCommandResult = jsonObjectResponse.getJSONObject("commandResult");

                Log.e("resp", "splash" + response);
                if (jsonObjectCommandResult.getInt("success") == 1) {
                    // The data value is read with getString and stored as a string for later
                    // screens.
                    AppUtils.setMasterData(context, jsonObjectCommandResult.getString("data"));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.setMerchantId(context, getString(R.string.merchant_id));
                            Intent intent = new Intent(context, LandingActivity.class);
                            intent.putExtra("name", getString(R.string.shop_name));
                            // Chat extras go to Landing as a group, and only when a chatId
                            // arrived; for example, chatId "42" forwards all three, while ""
                            // forwards none.
                            if (!chatId.equalsIgnoreCase("")) {
                                intent.putExtra("chatId", chatId);
                                intent.putExtra("reciverId", reciverId);
                                intent.putExtra("senderId", senderId);
                            }
                            startActivity(intent);
                            // Finishing removes the splash from the back stack, so Back from
                            // Landing does not return here.
                            finish();
                        }
                    }, 1000);
                } else {

                    Toast.makeText(context, jsonObjectCommandResult.getString("message"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every failure, whatever its identifier, shows the response text as a short toast and leaves
     * the splash open.
     */
    @Override
    public void onPostRequestFailed(int identifierCode, String response) {
        Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the steps not yet due, so a splash left early starts no request or Landing.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on gaining focus, after layout, so the slide animators read real positions and parent
     * sizes. Each regain of focus replays the animations and posts another text reveal.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            imgLeft.setVisibility(View.VISIBLE);
            imgMiddle.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInLeft)
                    .duration(2000)
                    .playOn(imgLeft);
            YoYo.with(Techniques.SlideInDown)
                    .duration(2000)
                    .playOn(imgMiddle);
            YoYo.with(Techniques.SlideInRight)
                    .duration(2000)
                    .playOn(imgRight);

            // The name and tagline appear 2500 ms after focus, 500 ms after the 2000 ms slides
            // end, and take 500 ms to animate.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    imgNameText.setVisibility(View.VISIBLE);
                    imgTagLine.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeIn)
                            .duration(500)
                            .playOn(imgNameText);
                    YoYo.with(Techniques.SlideInLeft)
                            .duration(500)
                            .playOn(imgTagLine);
                }
            }, 2500);

        }
    }
}
