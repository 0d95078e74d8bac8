package com.example.ahmedshaban.khadamat.viewsHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.models.Message;

/**
 * Chat bubble. Its colour and alignment depend on whether the sender matches the phone stored in
 * Pref.
 */
public class MessageHolder extends RecyclerView.ViewHolder {
    View view;
    private TextView message_name;
    private TextView message_date;
    private String phone;
    private CardView cardView;
    // The card's and the text's own look, put back on a recycled bubble of another sender.
    private Drawable cardBackground;
    private ColorStateList bodyColors;

    private Context mContext;

    public MessageHolder(View itemView, Context context)
    {
        super(itemView);

        message_name=(TextView)itemView.findViewById(R.id.message_body);
        message_date=(TextView)itemView.findViewById(R.id.message_date);
        cardView=(CardView)itemView.findViewById(R.id.message_cardview);
        cardBackground=cardView.getBackground();
        bodyColors=message_name.getTextColors();

        mContext=context;

        // Read once when the holder is created, not on each bind.
        phone =new Pref(mContext).getPhone();


        view=itemView;


    }
    public void bind(Message message)
    {
        // A message sent from the stored phone gets a white left-aligned card with black text.
        // getFrom() must not be null, or equals throws. Each branch sets all three, as the holder
        // may have shown the other kind of message before.
        if (message.getFrom().equals(phone))
        {
            cardView.setBackgroundResource(R.color.white);
            message_name.setTextColor(Color.BLACK);
            cardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }else {
            // Other senders get a right-aligned card in its own colours. LinearLayout params only
            // take effect if the card's parent is a LinearLayout.
            cardView.setBackground(cardBackground);
            message_name.setTextColor(bodyColors);
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity= Gravity.RIGHT;
            cardView.setLayoutParams(layoutParams);
        }
        message_name.setText(message.getBody());
        message_date.setText(message.getTime());
    }
}
