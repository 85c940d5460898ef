/*
 * Shows categories as rows with a name and a Glide-loaded logo, and passes the tapped row's
 * category to onItemClick. onBindViewHolder looks up the category by position and hands it to the
 * holder's bind. The click listener is installed once per holder and looks up the category again
 * from the holder's adapter position at the time of the tap.
 */
package com.sytafen.go.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sytafen.go.R
import com.sytafen.go.data.model.Category

class CategoryNavigationAdapter(private val categoryList: List<Category>) : RecyclerView.Adapter<CategoryNavigationAdapter.CategoryViewHolder>() {

    /**
     * While this is null, taps are ignored.
     */
    var onItemClick: ((Category) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CategoryViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int = categoryList.size


    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val singleCategory: Category = categoryList[position]
        holder.bind(singleCategory, holder)
    }

    inner class CategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recyclerview_item_category_navigation, parent, false)) {

        private var categoryTitle: TextView = itemView.findViewById(R.id.category_name)
        private var categoryImage: ImageView = itemView.findViewById(R.id.category_image)

        init {
            itemView.setOnClickListener {
                // The position is read when the row is tapped, so a recycled holder reports the
                // category it currently shows, not the one it was first built for.
                onItemClick?.invoke(categoryList[adapterPosition])
            }
        }

        fun bind(category: Category, holder: CategoryViewHolder) {

            // Categories without a logo get a generic fallback icon
            var imageLogoUrl =
                if (category.logo.isEmpty())
                    "https://images.example/category_icons/fallback_link_icon.png"
                else category.logo

            categoryTitle.text = category.name
            // The holder argument is this same holder, so the context used is the one the row's
            // view was inflated with.
            Glide.with(holder.itemView.context)
                .load(imageLogoUrl)
                .into(categoryImage)
        }
    }
}
