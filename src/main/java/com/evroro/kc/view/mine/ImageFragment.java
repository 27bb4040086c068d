/*
 * Builds a one-image page whose drawable resource id comes from its arguments Bundle.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evroro.kc.R;

/**
 * One page of the fare table's car pictures: shows a drawable.
 */
public class ImageFragment extends Fragment {
    private static final String KEY_DRAWABLE = "drawableRes";

    /**
     * The id travels in setArguments rather than a field, so Android recreates the fragment with
     * the same image after a configuration change or process restore.
     */
    public static ImageFragment newInstance(int drawableRes) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_DRAWABLE, drawableRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // getArguments() is set only when the fragment was built by newInstance; the view was
        // inflated without attaching, so the caller adds it to the container.
        imageView.setImageResource(getArguments().getInt(KEY_DRAWABLE));
        return view;
    }
}
