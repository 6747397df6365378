/*
 * Shows one image full screen from a URL, with pinch-zoom and tap-to-close. newInstance stores the
 * URL in the arguments and onCreate reads it back. onCreateView inflates the layout and attaches
 * the zoom helper to the image view, and onActivityCreated then starts the download. Android runs
 * these three callbacks in that order, so the URL and the views already exist when the load
 * begins. The loading listener shows and hides the progress bar and reports a failure with a short
 * toast.
 */
package com.syronex.spacechat.ui.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syronex.spacechat.R;

public class ImageDetailFragment extends Fragment {
    /**
     * Image address read from the "url" argument in onCreate; it is an empty string when the
     * fragment has no arguments.
     */
    private String url;
    private ImageView imageView;
    private ProgressBar loadingBar;
    /**
     * Created for imageView in onCreateView and used again by the completion callback, so it lives
     * as long as the inflated view.
     */
    private uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These callbacks belong to this one request: the start callback shows the spinner, and
        // both the failure and the completion callbacks hide it again.
        ImageLoader.getInstance().displayImage(url, imageView,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                  FailReason failReason) {
                        String message = null;
                        // Each failure type gets its own Chinese message: the five listed types
                        // are download error, cannot display, network problem, image too large and
                        // unknown error.
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                message = "下载错误";
                                break;
                            case DECODING_ERROR:
                                message = "图片无法显示";
                                break;
                            case NETWORK_DENIED:
                                message = "网络有问题，无法下载";
                                break;
                            case OUT_OF_MEMORY:
                                message = "图片太大无法显示";
                                break;
                            case UNKNOWN:
                                message = "未知的错误";
                                break;
                        }

                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        loadingBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
                        loadingBar.setVisibility(View.GONE);
                        // photoViewAttacher.update() is called only after a successful load. It is
                        // never called on failure.
                        photoViewAttacher.update();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments() != null ? getArguments().getString("url") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.image_detail_fragment, container, false);
        imageView = rootView.findViewById(R.id.images);
        photoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(imageView);
        // A tap anywhere on the photo finishes the host activity, which closes the detail screen.
        photoViewAttacher.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        loadingBar = rootView.findViewById(R.id.loading);
        return rootView;
    }

    /**
     * Creates the fragment with the URL in its arguments bundle, which the framework keeps when it
     * recreates the fragment; onCreate reads it back under the same "url" key.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }
}
