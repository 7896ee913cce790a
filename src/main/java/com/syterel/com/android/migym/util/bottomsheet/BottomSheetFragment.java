/*
 * Shows a bottom sheet with an optional title and a four-column grid built from a BottomSheetData,
 * and reports each selection back to the caller. The context, data and callback come in through
 * the three-argument constructor. onViewCreated then finds the views, sets the title and grid
 * layout and, when data is present, installs a BottomSheetGridAdapter. That adapter's lambda
 * forwards the package and display names to the OnBottomSheetItemSelected callback.
 */
package com.syterel.com.android.migym.util.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.migym.memberme.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    private RecyclerView mRVGridList;
    private Context mContext;

    private OnBottomSheetItemSelected itemSelected;
    private BottomSheetData bottomSheetDataModels;
    /**
     * Span count for the GridLayoutManager, so the grid shows four items per row.
     */
    private final int NUMBER_OF_COLUMNS = 4;


    /**
     * Method for invoking item selection event to the parent fragment or activity.
     */
    private void notifyPackageNameSelected(String packageName,String displayName) {
        itemSelected.OnSelectedPackageName(packageName,displayName);
    }

    private void initViews(View view) {
        mRVGridList = view.findViewById(R.id.rc_bottom_sheet_list);
        TextView mTVBottomSheetTitle = view.findViewById(R.id.tv_bottom_sheet_title);
        mRVGridList.setLayoutManager(new GridLayoutManager(mContext,NUMBER_OF_COLUMNS));

        // With no data, or data without a title, the title TextView keeps whatever text the layout
        // gives it.
        if((bottomSheetDataModels != null) && (bottomSheetDataModels.getTitle() != null)){
            mTVBottomSheetTitle.setText(bottomSheetDataModels.getTitle());
        }

    }

    private void setupViewData() {
        BottomSheetGridAdapter bottomSheetGridAdapter = new BottomSheetGridAdapter(mContext,bottomSheetDataModels,(packageName,displayName) -> {
            notifyPackageNameSelected(packageName,displayName);
        });
        mRVGridList.setAdapter(bottomSheetGridAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This constructor leaves the context, data and callback null, so onViewCreated skips the
     * adapter and the grid stays empty.
     */
    public BottomSheetFragment() {
    }

    public BottomSheetFragment(Context mContext, BottomSheetData bottomSheetDataModel,OnBottomSheetItemSelected itemSelected) {
        this.mContext = mContext;
        this.bottomSheetDataModels = bottomSheetDataModel;
        this.itemSelected = itemSelected;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bottom_sheet,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because it assigns mRVGridList, which setupViewData hands the
        // adapter to.
        initViews(view);
        if(bottomSheetDataModels != null){
            setupViewData();
        }

    }

}
