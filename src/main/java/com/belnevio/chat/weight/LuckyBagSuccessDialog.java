/*
 * Shows a fixed lucky-bag image and one of two value texts chosen by the bag type, and closes when
 * the finish layout is tapped.
 */
package com.belnevio.chat.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.chat.R;

public class LuckyBagSuccessDialog extends Dialog{

    FrameLayout finishLayout;
    ImageView giftImage;
    TextView infoText;
    private String bagType;

    public LuckyBagSuccessDialog(@NonNull Context context,String bagType) {
        super(context);
        this.bagType=bagType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_luckybag_success);
        finishLayout=findViewById(R.id.id_fl_finish);
        giftImage=findViewById(R.id.id_iv_img);
        infoText=findViewById(R.id.id_tv_info);
        bindCloseListener();
        // The same image is used for every bag type.
        giftImage.setBackgroundResource(R.drawable.luckybag_one_coin);
        // Only the exact string "30000" selects the first text, and any other bag type gets the
        // second; bagType must be non-null, since equals is called on it.
        if(bagType.equals("30000")){
            infoText.setText("价值199元");
        }else{
            infoText.setText("价值99元");
        }
    }

    private void bindCloseListener() {
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
