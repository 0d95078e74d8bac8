/*
 * Shows one picked Bitmap and lets the user remove it. Tapping the image opens a popup menu
 * inflated from R.menu.popup_menu. Choosing its delete item removes the entry from the bitmaps
 * list and tells the PhotoAdpter to redraw. For the photo to leave the screen, the list passed to
 * bind must be the one the adapter reads.
 */
package com.example.ahmedshaban.khadamat.viewsHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.Adpters.PhotoAdpter;
import com.example.ahmedshaban.khadamat.R;

import java.util.List;

public class ImageHolder extends RecyclerView.ViewHolder
{
    private ImageView problem_image;
    Context mContext;
    View view;


    public  ImageHolder(View itemView , Context context)
    {

        super(itemView);
        problem_image = (ImageView)itemView.findViewById(R.id.uploaded_img);

        mContext = context;
        view=itemView;

    }

    public void bind(final  Bitmap bitmap , final List<Bitmap> bitmaps , final PhotoAdpter photoAdpter)
    {
        // The index is read once when bind runs, and the delete choice later uses it to pick which
        // entry to remove from bitmaps.
        final int position = getAdapterPosition();

        problem_image.setImageBitmap(bitmap);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu =new PopupMenu(mContext,view);
                menu.getMenuInflater().inflate(R.menu.popup_menu,menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() ==R.id.delete)
                        {
                            bitmaps.remove(position);
                            // notifyDataSetChanged redraws every row, so each remaining holder is
                            // bound again and reads its new index.
                            photoAdpter.notifyDataSetChanged();
                        }
                        // Returning true marks any menu click as handled, including items other
                        // than delete.
                        return true;
                    }
                });
                menu.show();
            }
        });
    }
}
