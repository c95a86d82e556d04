/*
 * Shows the app's notification list. When the view is created it shows a progress dialog and
 * requests the app information over REST. On reply it either fills the recycler view with an
 * InformationAdapter or reveals the empty view. Errors and lost connections close the progress
 * dialog; depending on the server message, the screen then shows the empty view or pops off the
 * back stack.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.adapter.InformationAdapter;
import jp.norvemex.mb.mimamorimap.databinding.FragmentInformationBinding;
import jp.norvemex.mb.mimamorimap.model.InformationDataModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class InformationFragment extends BaseMapsFragment {
    private FragmentInformationBinding mBinding;

    /**
     * Factory whose arguments bundle is empty, so the fragment reads nothing from it.
     */
    public static InformationFragment getInstance() {
        Bundle bundle = new Bundle();
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding must be set before the request below starts, because the callbacks write to
        // it.
        mBinding = (FragmentInformationBinding) getViewDataBinding();

        setToolbarSettings(savedInstanceState);
    }

    private void setToolbarSettings(Bundle savedInstanceState) {
        // The request starts on every view creation, so coming back to this screen fetches the
        // list again.
        getAppInformation();

        setToolbarTitle(savedInstanceState, R.string.toolbar_title_app_information);
        setNavigationVisible(true);
    }

    private void getAppInformation() {
        getMapsActivity().showProgressDialog();

        RestUtils.getAppInformation(getBaseAppCompatActivity(), new AsyncOkHttpClient.HttpCallback() {
            @Override
            public void onSuccess(Response response, @NonNull String responseString) {
                Gson gson = new Gson();
                InformationDataModel rsp = gson.fromJson(responseString, InformationDataModel.class);
                // A missing list and an empty list are treated alike: a reply without the list
                // field leaves it null after Gson parsing and shows the empty view.
                if (rsp.getNotificationList() == null || rsp.getNotificationList().isEmpty()) {
                    mBinding.EmptyView.setVisibility(View.VISIBLE);
                } else {
                    InformationAdapter informationAdapter = new InformationAdapter(getMapsActivity(), rsp, 1);
                    setAdapter(informationAdapter);
                }

                // Dismissed in both branches, after the view has been updated.
                getMapsActivity().dismiss();
            }

            @Override
            public void onFailure(Response response, ResponseModel rsp, Throwable throwable) {
                getMapsActivity().dismiss();

                commonProcessingForOnFailure(rsp);
            }

            @Override
            public void onNetworkDisconnect(Response response, ResponseModel rsp, Throwable throwable) {
                getMapsActivity().dismiss();

                // With no connection the screen is left rather than shown empty.
                popBackStack();
            }
        });
    }

    private void commonProcessingForOnFailure(ResponseModel rsp) {
        // A null response model leaves the screen as it is, with neither the empty view nor a back
        // navigation.
        if (null != rsp) {
            String message = rsp.getMessage();
            // Mapping a null message to "" keeps the string switch from throwing and sends it to
            // the default branch.
            switch (message == null ? "" : message) {
                // Only this exact text shows the empty view; any other message, including an empty
                // one, leaves the screen.
                case "Not allowed":
                    mBinding.EmptyView.setVisibility(View.VISIBLE);
                    break;
                default:
                    popBackStack();
                    break;
            }
        }
    }

    public void setAdapter(InformationAdapter adapter) {
        // A new LinearLayoutManager is installed on each call, giving a vertical list.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_information;
    }
}
