/*
 * Shows billing-library ProductDetails entries in a ListAdapter, one ItemProductGoogleBinding row
 * each. onCreateViewHolder inflates the row, and onBindViewHolder resets it and attaches a click
 * listener.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProductDetails
import com.pelnolor.afusekt.databinding.ItemProductGoogleBinding

import java.util.concurrent.atomic.AtomicReference

class GoogleProductAdapter protected constructor() :
    ListAdapter<ProductDetails, GoogleProductAdapter.ViewHolder>(
      // no diff callback is set
      AtomicReference<DiffUtil.ItemCallback<ProductDetails>>().get()
    ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val layout =
                ItemProductGoogleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val viewHolder = ViewHolder(layout)
            return viewHolder
        }

    class ViewHolder(val binding: ItemProductGoogleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = getItem(position)
        product as ProductDetails
        holder.binding.apply {
            // Both labels are set to null, so a recycled row keeps no leftover text from an
            // earlier product.
            name.text = null
            info.text = null
        }
        // The listener gets this adapter, the position fixed at bind time, and mode 3.
        holder.itemView.setOnClickListener(
            AdapterItemClickListener(
                this, position, 3
            )
        )
    }
}
