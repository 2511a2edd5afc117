/*
 * Lists the signed-in user's plates through PlateNumberPresenter, which answers through the
 * contract's view callbacks. initView reads the user id and the "type" extra, binds an
 * ArrayAdapter to the label list and asks for the first load. A tap either hands the plate back to
 * the caller or opens a dialog whose choices call the presenter or open PlateNumberAddActivity,
 * whose result returns in onActivityResult. Every successful add, edit, default change or delete
 * reloads the whole list, so the plate and label lists are only rebuilt in show.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.PlateNumberContract;
import com.ixtevel.kon.driver.model.entity.PlateNumber;
import com.ixtevel.kon.driver.presenter.PlateNumberPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌号: the user's plate numbers. With "type" 2 a tap picks the plate and returns it under
 * "plate_number"; otherwise a tap offers set default, edit and delete. The menu adds a plate.
 */
public class PlateNumberActivity extends BaseActivity implements PlateNumberContract.View {

    private Context context;
    private Activity activity;
    private PlateNumberPresenter presenter;
    private LoadingView loadingView;
    private ArrayAdapter<String> adapter;
    /**
     * Kept parallel with names: names.get(i) is the label for list.get(i), so an adapter position
     * also indexes this list.
     */
    private List<PlateNumber> list = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private long userId;
    private int type;
    /**
     * The plate whose edit screen is open, so the number returned in onActivityResult can be
     * applied to it; showEdit clears it.
     */
    private PlateNumber editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_number);
        context = getApplicationContext();
        activity = this;
        presenter = new PlateNumberPresenter();
        presenter.init(this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/plateNumber/list");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_plate_number);
        userId = UserUtil.getUserId(context);
        // A missing extra gives -1, which falls into the manage branch of onPlateClick.
        type = getIntent().getIntExtra("type", -1);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The adapter reads the names list itself, so show refills that same list and calls
        // notifyDataSetChanged instead of building a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPlateClick(position);
            }
        });

        findViewById(R.id.tv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.startFromBottom(activity, PlateNumberAddActivity.class, new Bundle(), ReqCode.ADD_PLATE);
            }
        });

        presenter.load(this, userId);
    }

    private void onPlateClick(final int position) {
        final PlateNumber bean = list.get(position);
        if (type == 2) {
            Intent intent = new Intent();
            intent.putExtra("plate_number", bean.getPlate_number());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The dialog's which values 0, 1 and 2 follow this array's order, so reordering the items
        // means reordering the switch. Tag 1 marks the current default, so its first item reads as
        // unset.
        String[] items = {getString(bean.getTag() == 1 ? R.string.scr_plate_unset_default : R.string.scr_plate_set_default),
                getString(R.string.scr_plate_edit), getString(R.string.scr_delete)};
        new AlertDialog.Builder(activity).setTitle(bean.getPlate_number())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                presenter.setDefault(PlateNumberActivity.this, list, position);
                                break;
                            case 1:
                                // Recorded before the edit screen opens, because its result only
                                // carries the new number, not which plate it replaces.
                                editing = bean;
                                Bundle bundle = new Bundle();
                                bundle.putString("plate_number", bean.getPlate_number());
                                StartActivityUtil.startFromBottom(activity, PlateNumberAddActivity.class, bundle, ReqCode.EDIT_PLATE);
                                break;
                            // Index 2, the delete item.
                            default:
                                presenter.delete(PlateNumberActivity.this, bean, position);
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens and empty results change nothing; both requests expect the number
        // under "plate_number".
        if (resultCode == RESULT_OK && data != null) {
            String plate = data.getStringExtra("plate_number");
            if (requestCode == ReqCode.ADD_PLATE) {
                presenter.add(this, userId, plate);
            } else if (requestCode == ReqCode.EDIT_PLATE && editing != null) {
                presenter.edit(this, editing, plate);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loading() {
        loadingView.loading();
    }

    @Override
    public void networkError() {
        loadingView.loadError();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void error(String msg) {
        loadingView.setGone();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void show(List<PlateNumber> plateNumbers) {
        // Both lists are replaced wholesale. Example: plate A with tag 1 and plate B give the
        // labels "scr_plate_default formatted with A" and plain "B".
        list.clear();
        list.addAll(plateNumbers);
        names.clear();
        for (PlateNumber plateNumber : list) {
            names.add(plateNumber.getTag() == 1
                    ? getString(R.string.scr_plate_default, plateNumber.getPlate_number())
                    : plateNumber.getPlate_number());
        }
        adapter.notifyDataSetChanged();
        // An empty result shows LoadingView's no-data state rather than a blank list.
        if (list.isEmpty()) {
            loadingView.noData(LoadingView.TYPE_PLATE, false);
        } else {
            loadingView.setGone();
        }
    }

    @Override
    public void showAdd(String msg) {
        // A reload, not a local insert, so tags and order come from the fresh load.
        presenter.load(this, userId);
    }

    @Override
    public void showEdit(String msg) {
        // Cleared so a later result cannot be applied to the plate edited before.
        editing = null;
        presenter.load(this, userId);
    }

    @Override
    public void showDefault(int from, int to) {
        // The default tag moved between two plates, and reloading redraws both labels.
        presenter.load(this, userId);
    }

    @Override
    public void showDelete(int position) {
        presenter.load(this, userId);
    }
}
