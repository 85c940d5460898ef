/*
 * Shows each category as a logo-only row loaded with Glide, and passes the tapped row's category
 * to onItemClick. Binding reads the category by position and uses a shared fallback icon URL when
 * the logo is empty. The click listener is installed once in the holder's init and reads the
 * category again from the holder's current adapter position.
 */
package com.sytafen.go.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sytafen.go.R
import com.sytafen.go.data.model.Category

class DeepLinkProvidersAdapter(private val categoryList: List<Category>) : RecyclerView.Adapter<DeepLinkProvidersAdapter.DeepLinkProvidersViewHolder>() {

    /**
     * While this is null, taps do nothing.
     */
    var onItemClick: ((Category) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeepLinkProvidersViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DeepLinkProvidersViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int = categoryList.size


    override fun onBindViewHolder(holder: DeepLinkProvidersViewHolder, position: Int) {
        val singleCategory: Category = categoryList[position]
        holder.bind(singleCategory, holder)
    }

    inner class DeepLinkProvidersViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recyclerview_item_category_deeplink, parent, false)) {

        private var deepLinkLogoImage: ImageView = itemView.findViewById(R.id.deepLinkLogo)

        init {
            itemView.setOnClickListener {
                // The position is resolved at tap time rather than captured at bind, so a recycled
                // holder reports the row it is showing now.
                onItemClick?.invoke(categoryList[adapterPosition])
            }
        }

        fun bind(category: Category, holder: DeepLinkProvidersViewHolder) {

            // Providers without a logo get a generic fallback icon
            var imageLogoUrl =
                if (category.logo.isEmpty())
                    "https://images.example/category_icons/fallback_link_icon.png"
                else category.logo

            // Only the logo view is filled, because this row layout has no title text.
            Glide.with(holder.itemView.context)
                .load(imageLogoUrl)
                .into(deepLinkLogoImage)


        }
    }
}
