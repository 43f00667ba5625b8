/*
 * Shows feedback products in a RecyclerView. Each row has an image loaded with Glide, the market
 * name, and a tip icon that appears only when isConfNet is "Y". Callers supply the list with
 * setProducts and a click handler with setListener. During binding, each row's view gets its
 * Product as a tag. Every row sends its clicks to this adapter, which reads that tag back and
 * passes the view and product to the ItemBinder.
 */
package com.brironia.app.feedback_help.feedbackv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrinex.econetwork.bean.feedback.EcoFeedbackInitialProduct;
import com.brironia.app.feedback_help.AppResourceIds;
import com.brironia.app.main.view.ItemBinder;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> implements View.OnClickListener {

    /**
     * Held by reference. setProducts calls no notify method, so a list already on screen changes
     * only when the caller triggers a refresh.
     */
    private List<EcoFeedbackInitialProduct.Product> products;
    private Context context;
    private ItemBinder<EcoFeedbackInitialProduct.Product> listener;

    public ProductListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        EcoFeedbackInitialProduct.Product product = products.get(position);
        // The same robot icon is the placeholder while loading and the fallback on error, so a row
        // whose imgUrl is missing or fails still shows a picture.
        Glide.with(context).asBitmap().load(product.imgUrl)
                .error(context.getResources().getDrawable(AppResourceIds.mipmap.icon_other_robot))
                .placeholder(context.getResources().getDrawable(AppResourceIds.mipmap.icon_other_robot))
                .into(holder.productPic);
        holder.productName.setText(product.marketName);
        // equals is called on isConfNet, so it needs a value. Anything other than exactly "Y" (for
        // example "y" or "N") hides the tip with GONE, so it takes no space in the row.
        if (product.isConfNet.equals("Y")) {
            holder.productTip.setVisibility(View.VISIBLE);
        } else {
            holder.productTip.setVisibility(View.GONE);
        }
        // The tag is the only link from a clicked row back to its Product; onClick casts it back.
        holder.itemView.setTag(product);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.layout.item_product_info, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setProducts is
        // called.
        return products == null ? 0 : products.size();
    }

    public void setProducts(List<EcoFeedbackInitialProduct.Product> products) {
        this.products = products;
    }

    public void setListener(ItemBinder<EcoFeedbackInitialProduct.Product> listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving before setListener has been called are dropped.
        if (listener == null) {
            return;
        }
        EcoFeedbackInitialProduct.Product product = (EcoFeedbackInitialProduct.Product) v.getTag();
        listener.bind(v, product);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView productName;
        public ImageView productPic, productTip;

        public ProductViewHolder(View view) {
            super(view);
            productName = view.findViewById(AppResourceIds.id.product_name);
            productPic = view.findViewById(AppResourceIds.id.product_pic);
            productTip = view.findViewById(AppResourceIds.id.product_tip);
            // Every holder registers the adapter itself, so one onClick serves all rows.
            view.setOnClickListener(ProductListAdapter.this);
        }
    }
}
