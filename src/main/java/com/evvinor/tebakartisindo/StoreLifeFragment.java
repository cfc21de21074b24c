/*
 * Shows a store screen with three tappable layouts and turns each tap into a buyLife call on the
 * host activity. The host is cast to PurchaseInterface in onAttach, which runs before onCreateView
 * builds the listeners that use it. The fragment keeps no purchase state of its own.
 */
package com.evvinor.tebakartisindo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvinor.tebakartisindo.Utils.Helper.PurchaseInterface;

public class StoreLifeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RelativeLayout btn50,btn125,btn200;
    PurchaseInterface purchase;

    private String mParam1;
    private String mParam2;

    public StoreLifeFragment() {

    }

    /**
     * No arguments are set on the returned fragment, so onCreate skips its getArguments() branch
     * and mParam1 and mParam2 stay null.
     */
    public static StoreLifeFragment newInstance() {
        StoreLifeFragment fragment = new StoreLifeFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frame_pembelian_nyawa, container, false);
        // Each id must exist in frame_pembelian_nyawa, otherwise findViewById gives null and the
        // listener setup below throws.
        btn50=(RelativeLayout)view.findViewById(R.id.btn50);
        btn125=(RelativeLayout)view.findViewById(R.id.btn125);
        btn200=(RelativeLayout)view.findViewById(R.id.btn200);
        // The buttons share the first argument 0 and pair "50" with 1, "125" with 3 and "200" with
        // 5.
        btn50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase.buyLife(0,"50",1);
            }
        });
        btn125.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase.buyLife(0,"125",3);
            }
        });
        btn200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase.buyLife(0,"200",5);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the attaching activity does not implement
        // PurchaseInterface.
        purchase=(PurchaseInterface) activity;
    }
}
