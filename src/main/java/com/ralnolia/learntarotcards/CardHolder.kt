/*
 * Keeps the artwork image, title and type views of one list item, found once at creation so each
 * bind can set them directly.
 */
package com.ralnolia.learntarotcards

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CardHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
    var imgArtwork: ImageView = itemView.findViewById(R.id.imgArtwork)
    var txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
    var txtType: TextView = itemView.findViewById(R.id.txtType)

}
