/*
 * Data-binding mapper for the app's own ten layouts: it turns an R.layout id, together with the
 * tag on the layout's root view, into the matching binding class. getDataBinder maps the resource
 * id to a small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the view tag, then builds the
 * binding; getLayoutId goes the other way, from a tag string to the resource id. Ids it does not
 * own give null or 0, which lets a merged mapper try the mappers returned by collectDependencies.
 * convertBrIdToString names bindable property ids.
 */
package com.dravivio.pet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravivio.pet.databinding.AboutBindingImpl;
import com.dravivio.pet.databinding.ActivityMainBindingImpl;
import com.dravivio.pet.databinding.ActivityMyOrderBindingImpl;
import com.dravivio.pet.databinding.ActivityPhoneLogin2BindingImpl;
import com.dravivio.pet.databinding.ActivityRechargeBindingImpl;
import com.dravivio.pet.databinding.ActivitySplashBindingImpl;
import com.dravivio.pet.databinding.FragmentFramelayoutContainerBindingImpl;
import com.dravivio.pet.databinding.FragmentMeBindingImpl;
import com.dravivio.pet.databinding.ItemMyOrderBindingImpl;
import com.dravivio.pet.databinding.LayoutFragmentWebBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's layout ids to their binding classes; the module mappers handle the rest.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not this module's.
   */
  private static final int LAYOUT_ABOUT = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYMYORDER = 3;

  private static final int LAYOUT_ACTIVITYPHONELOGIN2 = 4;

  private static final int LAYOUT_ACTIVITYRECHARGE = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_FRAGMENTFRAMELAYOUTCONTAINER = 7;

  private static final int LAYOUT_FRAGMENTME = 8;

  private static final int LAYOUT_ITEMMYORDER = 9;

  private static final int LAYOUT_LAYOUTFRAGMENTWEB = 10;

  /**
   * Sized for the ten layouts; keys are R.layout ids and values are the local codes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Filled once when the class loads, before any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.about, LAYOUT_ABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.activity_my_order, LAYOUT_ACTIVITYMYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.activity_phone_login_2, LAYOUT_ACTIVITYPHONELOGIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.activity_recharge, LAYOUT_ACTIVITYRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.fragment_framelayout_container, LAYOUT_FRAGMENTFRAMELAYOUTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.item_my_order, LAYOUT_ITEMMYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravivio.pet.R.layout.layout_fragment_web, LAYOUT_LAYOUTFRAGMENTWEB);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids read back as 0 and go straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view without a tag cannot be matched to a layout variant, so this fails hard
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUT: {
          // Only the variant-0 tag is accepted for each layout, matching the tags registered in
          // InnerLayoutIdLookup.
          if ("layout/about_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          // A known layout id with a different tag is a mismatch between layout and view, so it
          // throws instead of deferring to another mapper.
          throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYORDER: {
          if ("layout/activity_my_order_0".equals(tag)) {
            return new ActivityMyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONELOGIN2: {
          if ("layout/activity_phone_login_2_0".equals(tag)) {
            return new ActivityPhoneLogin2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_login_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECHARGE: {
          if ("layout/activity_recharge_0".equals(tag)) {
            return new ActivityRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRAMELAYOUTCONTAINER: {
          if ("layout/fragment_framelayout_container_0".equals(tag)) {
            return new FragmentFramelayoutContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_framelayout_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYORDER: {
          if ("layout/item_my_order_0".equals(tag)) {
            return new ItemMyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_order is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGMENTWEB: {
          if ("layout/layout_fragment_web_0".equals(tag)) {
            return new LayoutFragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fragment_web is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the lookup; every known id either returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array of roots has nothing to bind.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so every id falls through to null once the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Looks up the tag-to-id table, the reverse direction of the switch in getDataBinder.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0, since only _all is registered.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds fresh instances of the four module and library mappers on each call, the list sized
    // to exactly four.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dravivio.module.base.DataBinderMapperImpl());
    result.add(new com.galbedex.common.webview.DataBinderMapperImpl());
    result.add(new com.jalvatra.rv_lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only on the first convertBrIdToString call, when
   * the JVM initialises this class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Same lazy-holder pattern; keys are root-view tags and values are R.layout ids, the reverse of
   * INTERNAL_LAYOUT_ID_LOOKUP combined with the tag check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Each tag ends in _0, the only tags getDataBinder accepts.
      sKeys.put("layout/about_0", com.dravivio.pet.R.layout.about);
      sKeys.put("layout/activity_main_0", com.dravivio.pet.R.layout.activity_main);
      sKeys.put("layout/activity_my_order_0", com.dravivio.pet.R.layout.activity_my_order);
      sKeys.put("layout/activity_phone_login_2_0", com.dravivio.pet.R.layout.activity_phone_login_2);
      sKeys.put("layout/activity_recharge_0", com.dravivio.pet.R.layout.activity_recharge);
      sKeys.put("layout/activity_splash_0", com.dravivio.pet.R.layout.activity_splash);
      sKeys.put("layout/fragment_framelayout_container_0", com.dravivio.pet.R.layout.fragment_framelayout_container);
      sKeys.put("layout/fragment_me_0", com.dravivio.pet.R.layout.fragment_me);
      sKeys.put("layout/item_my_order_0", com.dravivio.pet.R.layout.item_my_order);
      sKeys.put("layout/layout_fragment_web_0", com.dravivio.pet.R.layout.layout_fragment_web);
    }
  }
}
