/*
 * Lists extra metadata entries as rows with a title, a subtitle and a circle-cropped image. Taps
 * go to an OnExtraMetadataClickListener together with the whole list and the tapped index. The
 * adapter keeps the list and the listener from its constructor and passes both into every bind
 * call, because the nested holder is not inner and cannot reach them. Each bind replaces the row's
 * click listener, so the row reports the position it was last bound to.
 */
package com.sytafen.go.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sytafen.go.R
import com.sytafen.go.data.model.vuu.ExtraMetadataClass
import com.sytafen.go.interfaces.OnExtraMetadataClickListener

class ExtraMetadataAdapter : RecyclerView.Adapter<ExtraMetadataAdapter.ExtraMetadataViewHolder> {

    private val extraMetadataList: List<ExtraMetadataClass>
    private val listener: OnExtraMetadataClickListener


    constructor(extraMetadataList: List<ExtraMetadataClass>, listener: OnExtraMetadataClickListener) {
        this.extraMetadataList = extraMetadataList
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtraMetadataViewHolder {
        val inflater =
            LayoutInflater.from(parent.context)
        return ExtraMetadataViewHolder(
            inflater,
            parent
        )
    }

    override fun onBindViewHolder(holder: ExtraMetadataViewHolder, position: Int) {

        // The full list goes along with the item, so that a click can report both the list and the
        // index.
        holder.bind(extraMetadataList.get(position), listener, extraMetadataList, position)
    }

    override fun getItemCount(): Int {
        return extraMetadataList.size
    }

    class ExtraMetadataViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.recyclerview_item_extra_metadata,
                parent,
                false
            )
        ) {

        /**
         * Despite the location names, these hold the row's image, title and subtitle views, which
         * are looked up once in init.
         */
        private var locationImage: ImageView
        private var locationTitle: TextView
        private var locationSubTitle: TextView


        init {
            locationImage = itemView.findViewById(R.id.itemImage)
            locationTitle = itemView.findViewById(R.id.itemTitle)
            locationSubTitle = itemView.findViewById(R.id.itemSubTitle)
        }

        fun bind(
            extraMetadata: ExtraMetadataClass,
            onExtraMetadataClickListener: OnExtraMetadataClickListener,
            extraMetadataList: List<ExtraMetadataClass>,
            currentPosition: Int
        ) {

            locationTitle.text = extraMetadata.title
            locationSubTitle.text = extraMetadata.subTitle

            // If we have image, show it.
            if (extraMetadata.image != null) {
                // Only a null image selects fallbackImage, and both paths apply the same circle
                // crop.
                Glide.with(itemView.context).load(extraMetadata.image)
                    .apply(RequestOptions.circleCropTransform())
                    .into(locationImage)
            } else {
                Glide.with(itemView.context).load(extraMetadata.fallbackImage)
                    .apply(RequestOptions.circleCropTransform())
                    .into(locationImage)
            }

            // The lambda captures currentPosition at bind time, and a rebind sets a fresh listener
            // with the new position.
            itemView.setOnClickListener {
                onExtraMetadataClickListener.onExtraMetadataClick(
                    extraMetadataList,
                    currentPosition
                )

            }
        }
    }
}
