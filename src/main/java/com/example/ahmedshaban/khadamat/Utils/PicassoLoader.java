/*
 * Loads an image from the URL into the view through Picasso's shared instance, without blocking
 * the caller.
 */
package com.example.ahmedshaban.khadamat.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoLoader {

    public static void LoadPhoto(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }
}
