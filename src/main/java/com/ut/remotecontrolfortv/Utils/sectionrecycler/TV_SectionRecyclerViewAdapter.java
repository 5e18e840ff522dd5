/*
 * Binds a list of TV_SectionItem into a RecyclerView with one row per section, each row a vertical
 * LinearLayout holding the header view above a TV_ChildListView. onCreateViewHolder builds that
 * row and lets the subclass wrap it in its holder. onBindViewHolder fills the header, then gives
 * the child list a fresh TV_ChildListHelper whose onChildCreateView calls back into
 * onBindChildView for each child. Clicks are reported to the optional listeners either as a
 * section position or as a section and child position pair.
 */
package com.ut.remotecontrolfortv.Utils.sectionrecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row per section: the header inflated from sectionViewResId above a list of the section's
 * children, each inflated from childViewResId and filled by onBindChildView.
 */
public abstract class TV_SectionRecyclerViewAdapter<VH extends TV_SectionViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Positions are the section's index in sectionItems and the child's index within that
     * section's child list.
     */
    public interface OnItemClickListener {
        void onItemClick(int sectionPosition, int childPosition);
    }

    public interface OnSectionClickListener {
        void onSectionClick(int sectionPosition);
    }

    private Context context;
    private List<? extends TV_SectionItem> sectionItems;
    private int sectionViewResId, childViewResId;
    private OnItemClickListener onItemClickListener;
    private OnSectionClickListener onSectionClickListener;

    public TV_SectionRecyclerViewAdapter(Context context, List<? extends TV_SectionItem> sectionItems, RecyclerView recyclerView, int sectionViewResId, int childViewResId) {
        this.context = context;
        this.sectionItems = sectionItems;
        this.sectionViewResId = sectionViewResId;
        this.childViewResId = childViewResId;
    }

    /**
     * Receives the row container, the inflated header and the child list, and must pass them to a
     * TV_SectionViewHolder so that getSectionView and getChilds return them.
     */
    public abstract VH onCreateSectionViewHolder(View itemView, View sectionView, View childView);

    public abstract void onBindSectionView(VH sectionHolder, int sectionPosition, TV_SectionItem section);

    /**
     * childObject is the untyped element of getChildItems at childPosition. view is inflated from
     * childViewResId and may be a recycled row. The item click listener is attached to the
     * returned view.
     */
    public abstract View onBindChildView(int childPosition, View view, Object childObject);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSectionClickListener(OnSectionClickListener onSectionClickListener) {
        this.onSectionClickListener = onSectionClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated against itemView with attachToRoot false, so the LinearLayout's layout params
        // apply but the view is added only once, by the addView below.
        View sectionView = LayoutInflater.from(context).inflate(sectionViewResId, itemView, false);
        TV_ChildListView childView = new TV_ChildListView(context);
        childView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.addView(sectionView);
        itemView.addView(childView);
        return onCreateSectionViewHolder(itemView, sectionView, childView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final int sectionPosition = position;
        // The listeners below capture the position as it is at bind time.
        final TV_SectionItem section = sectionItems.get(sectionPosition);
        onBindSectionView(holder, sectionPosition, section);
        holder.getSectionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSectionClickListener != null) {
                    onSectionClickListener.onSectionClick(sectionPosition);
                }
            }
        });
        // The children list is read once per bind, and its size becomes the child adapter's fixed
        // count.
        final List<?> children = section.getChildItems();
        ((TV_ChildListView) holder.getChilds()).setAdapter(new TV_ChildListHelper(children.size(), context, childViewResId, sectionPosition) {
            @Override
            public View onChildCreateView(final int childPosition, View view) {
                View childView = onBindChildView(childPosition, view, children.get(childPosition));
                // Set after onBindChildView runs, so it replaces any click listener that method
                // put on the row's root view.
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(sectionPosition, childPosition);
                        }
                    }
                });
                return childView;
            }
        });
    }

    @Override
    public int getItemCount() {
        // One RecyclerView item per section; children are not counted here.
        return sectionItems.size();
    }
}
