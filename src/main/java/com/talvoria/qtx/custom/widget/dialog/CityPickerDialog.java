/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and district, and
 * reports the chosen path to a ResultCallback. One shared instance is fetched with getInstance,
 * which records the calling Activity and drops any dialog already built. show either starts a
 * one-off background load or builds and shows the dialog from the list already loaded; the load
 * copies the bundled citys.db asset into the database folder and then reads every province.
 * Scrolling the province wheel refills the city wheel, which in turn refills the district wheel. A
 * city or district list is queried from its DAO only while its parent's list is null, and is then
 * stored on that parent.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.adapter.CityWheelAdapter;
import com.talvoria.qtx.adapter.DistrictWheelAdapter;
import com.talvoria.qtx.adapter.ProvinceWheelAdapter;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.wheel.OnWheelScrollListener;
import com.talvoria.qtx.custom.widget.wheel.WheelView;
import com.talvoria.qtx.custom.widget.wheel.adapters.ArrayWheelAdapter;
import com.talvoria.qtx.dao.CityDao;
import com.talvoria.qtx.dao.DistrictDao;
import com.talvoria.qtx.dao.ProvinceDao;
import com.talvoria.qtx.event.ResultCallback;
import com.talvoria.qtx.model.citys.City;
import com.talvoria.qtx.model.citys.District;
import com.talvoria.qtx.model.citys.Province;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

public class CityPickerDialog implements View.OnClickListener, OnWheelScrollListener
{
    /**
     * The current selection; every wheel change rewrites these four fields and onClick reads them.
     */
    protected String province;  //当前省份
    protected String city;  //当前城市
    protected String districtName = "";  //区域
    protected String zipCode = "";  //邮编
    /**
     * Set when a load starts, and cleared by onPostExecute only when the load left provinces null,
     * so show never starts a second load while one is running.
     */
    CityLoadTask loadTask;
    /**
     * Static so that the static copyCityDatabase can read assets through it; getInstance must run
     * before any load.
     */
    private static Activity currentActivity;  //来源Activity
    private static CityPickerDialog  instance;  //本类实例
    /**
     * Null until loadProvinces succeeds; loadCitiesAndShow and onPostExecute treat it as the
     * loaded flag, and each Province and City later holds its own child list.
     */
    protected List<Province> provinces;
    /**
     * The Activity the current dialog was built for; showDialog compares it with currentActivity
     * to decide whether to rebuild.
     */
    private Activity dialogActivity;
    //结果监听器
    private ResultCallback listener;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private Button confirmButton;
    /**
     * Static, and reset to null by every getInstance call, so the next show builds a fresh Dialog
     * for the new Activity.
     */
    private static Dialog dialog;

    //单例获取
    public static CityPickerDialog getInstance(Activity activity){
        // Only the first call creates the instance; later calls reuse it together with any
        // provinces already loaded.
        if(instance==null)
            instance = new CityPickerDialog();
        currentActivity = activity;
        dialog = null;
        return instance;

    }

    /**
     * 复制城市数据库文件
     */
    public static void copyCityDatabase(Context context, boolean process)
    {
        File dir = context.getDatabasePath("citys.db").getParentFile();
        // With process true the folder is created and the file is rewritten even when it exists;
        // with process false an existing file is left untouched.
        if (!dir.exists() || process)
        {
            try
            {
                dir.mkdir();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        File f = new File(dir, "citys.db");
        if (f.exists() && !process)
            return;

        try
        {
            if (f.exists())
            {
                f.delete();
            }
            f.createNewFile();

            // Reads through currentActivity rather than the context argument, so getInstance must
            // already have set it.
            InputStream stream = currentActivity.getAssets().open("citys.db");
            // available() is taken as the whole asset length, and the asset is read into one
            // buffer, repeating the read until the buffer is full or the stream ends.
            int size = stream.available();
            byte[] buffer = new byte[size];
            int offset = 0;
            int count;
            while (offset < size && (count = stream.read(buffer, offset, size - offset)) > 0)
                offset += count;
            stream.close();

            FileOutputStream fileoutputstream = new FileOutputStream(f);
            fileoutputstream.write(buffer);
            fileoutputstream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void bindViews(){
        provinceWheel = (WheelView)dialog.findViewById(R.id.id_province);
        cityWheel = (WheelView)dialog.findViewById(R.id.id_city);
        districtWheel = (WheelView)dialog.findViewById(R.id.id_district);
        confirmButton = (Button)dialog.findViewById(R.id.btn_confirm);
    }

    private void setListeners(){
        confirmButton.setOnClickListener(this);
        provinceWheel.addScrollingListener(this);
        cityWheel.addScrollingListener(this);
        districtWheel.addScrollingListener(this);
    }

    private void showDialog(){
        // Rebuilds when getInstance cleared dialog or the caller's Activity changed, because a
        // Dialog belongs to the Activity it was created with; setupWheels needs provinces already
        // loaded.
        if (currentActivity != dialogActivity || dialog == null) {
            dialogActivity = currentActivity;
            dialog = new Dialog(currentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_city_picker_view);
            bindViews();
            setListeners();
            setupWheels();
            Window window = dialog.getWindow(); // 得到对话框窗口
            window.setWindowAnimations(R.style.dialog_animation); // 设置窗口弹出动画
            window.setBackgroundDrawable(new BitmapDrawable());
            // 设置对话框的大小
            android.view.WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            // Pins the window to the bottom of the screen and stretches it to the screen width
            // reported by AppUtils.
            wl.gravity = Gravity.BOTTOM;
            wl.width = AppUtils.getScreenWidth(currentActivity);
            dialog.getWindow().setAttributes(wl);
        }

        // Shows only once data is present and the dialog is not already visible, so repeated show
        // calls do not stack.
        if (!dialog.isShowing() && provinces != null)
        {
            dialog.show();
        }

    }

    /**
     * Starts at the first province; updateCities then selects the first city and updateDistricts
     * the first district, so the initial choice is item 0 at every level.
     */
    private void setupWheels(){
        ProvinceWheelAdapter adapter = new ProvinceWheelAdapter(currentActivity, provinces.toArray(new Province[provinces.size()]));
        provinceWheel.setViewAdapter(adapter);
        provinceWheel.setCurrentItem(0);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCities();
    }

    /**
     * On the first call with no data this starts CityLoadTask, whose onPostExecute shows the
     * dialog; a call made while that load runs does nothing, and once provinces is set the dialog
     * is shown directly.
     */
    private void loadCitiesAndShow(){
        if (provinces == null)
        {
            if (loadTask == null)
            {
                loadTask = new CityLoadTask();
                loadTask.execute();
            }
        }
        else
        {
            showDialog();
        }
    }

    private void updateCities()
    {
        try
        {
            int current = provinceWheel.getCurrentItem();
            province = provinces.get(current).getName();
            List<City> citys = provinces.get(current).getCityList();
            if (citys == null)
            {
                // 查询具体的地区和地址信息
                CityDao dao = CityDao.getInstance(currentActivity);
                citys = dao.getCitys(provinces.get(current).getId());
                // Stored on the Province so that scrolling back to it skips the query.
                provinces.get(current).setCityList(citys);
            }
            City[] array = citys.toArray(new City[citys.size()]);
            ArrayWheelAdapter adapter = new CityWheelAdapter(currentActivity, array);
            cityWheel.setViewAdapter(adapter);
            cityWheel.setCurrentItem(0);

            updateDistricts();
        }
        catch (Exception e)
        {

        }
    }

    private void updateDistricts()
    {
        try
        {
            int province_current = provinceWheel.getCurrentItem();
            int city_current = cityWheel.getCurrentItem();

            List<District> districts = provinces.get(province_current).getCityList().get(city_current).getDistrictList();

            if (districts == null)
            {
                // 查询具体的地区和地址信息
                DistrictDao dao = DistrictDao.getInstance(currentActivity);
                districts = dao.getDistricts(provinces.get(province_current).getCityList().get(city_current).getId());
                provinces.get(province_current).getCityList().get(city_current).setDistrictList(districts);
            }
            District[] array = districts.toArray(new District[districts.size()]);
            ArrayWheelAdapter adapter = new DistrictWheelAdapter(currentActivity, array);
            districtWheel.setViewAdapter(adapter);
            districtWheel.setCurrentItem(0);

            city = provinces.get(province_current).getCityList().get(city_current).getName();
            // Cleared first so that a city with no districts yields empty values; for example,
            // province P and city C with no districts make onClick report "P-C-".
            districtName = "";
            zipCode = "";
            if (!districts.isEmpty())
            {
                // districtWheel was just reset to 0, so this takes the first district.
                District district = provinces.get(province_current).getCityList().get(city_current).getDistrictList()
                        .get(districtWheel.getCurrentItem());
                districtName = district.getName();
                zipCode = district.getZipcode();
            }
        }
        catch (Exception ex)
        {
            // do nothing
        }
    }
    
    public void show(){
        loadCitiesAndShow();

    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    protected void loadProvinces()
    {
        long start = Calendar.getInstance().getTimeInMillis();

        copyCityDatabase(currentActivity, true);

        // Elapsed milliseconds divided by 1000F gives seconds; for example, 1500 ms logs 1.5s.
        AppLog.verbose("initCitys", "复制数据库,耗时：" + (Calendar.getInstance().getTimeInMillis() - start) / 1000F + "s");

        try
        {
            ProvinceDao dao = ProvinceDao.getInstance(currentActivity);
            provinces = dao.getAllProvince();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        AppLog.verbose("initCitys", "城市信息初始化结束,耗时：" + (Calendar.getInstance().getTimeInMillis() - start) / 1000F + "s");
    }

    /** Called when the wheel stopped scrolling */
    @Override
    public void onScrollingFinished(WheelView wheel)
    {
        // Province and city scrolls cascade into the wheels below them; a district scroll only
        // updates districtName and zipCode.
        if (wheel == provinceWheel)
        {
            updateCities();
        }
        else if (wheel == cityWheel)
        {
            updateDistricts();
        }
        else if (wheel == districtWheel)
        {
            try
            {
                int province_current = provinceWheel.getCurrentItem();
                int city_current = cityWheel.getCurrentItem();

                // Each link of the chain is checked for null before it is indexed, and index
                // errors are caught below, so an out-of-range position keeps the previous district
                // values.
                if (provinces != null
                        && provinces.get(province_current) != null
                        && provinces.get(province_current).getCityList() != null
                        && provinces.get(province_current).getCityList().get(city_current) != null
                        && provinces.get(province_current).getCityList().get(city_current).getDistrictList() != null)
                {
                    District district = provinces.get(province_current).getCityList().get(city_current).getDistrictList()
                            .get(districtWheel.getCurrentItem());
                    districtName = district.getName();
                    zipCode = district.getZipcode();
                }
            }
            catch (Exception ex)
            {}
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; the listener gets province, city and district joined
        // by '-', and the dialog is dismissed whether or not a listener is set.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (null != listener)
                    listener.onResult(province + "-" + city + "-" + districtName);

                dialog.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Loads provinces off the UI thread, then on success shows the dialog back on it.
     */
    class CityLoadTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... param)
        {
            loadProvinces();

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // onPostExecute runs on the UI thread, where the dialog can be created and shown. A
            // failed load is dropped, so the next show starts a new one.
            if (provinces != null)
                showDialog();
            else
                loadTask = null;
        }
    }

}
