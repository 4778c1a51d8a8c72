/*
 * Shows the home screen as a vertical list of server-provided modules, each drawn by its type code
 * as an auto-scrolling image slider, a grid of links, a grid of cached games, an ad slot, a banner
 * image or a single button. loadModules fetches the list through ModuleRepository each time the
 * fragment resumes and hands it to ModuleAdapter, whose nested adapters bind the inner items. Taps
 * on slides, grid cells, banners and buttons dispatch on the tapped item's type: some swap
 * fragments in MainActivity, some open a browser tab with the device id put into the URL, and game
 * types store the pick in selectedGame. A game pick may first show a tip dialog, then a
 * full-screen dialog for two seconds, then an interstitial whose callback dismisses that dialog
 * and starts the game screen with selectedGame as the "intentData" extra. The host is cast to
 * MainActivity throughout, so any other host fails at those calls.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallelin.app.InterActivity;
import com.vallelin.app.MainActivity;
import com.vallelin.app.PreGameActivity;
import com.vallelin.app.PreGameActivityWeb;
import com.vallelin.app.R;
import com.model.GameModel;
import com.model.InnerModule;
import com.model.ModuleModel;
import com.model.ModuleResponse;
import com.model.SliderItems;
import com.squareup.picasso.Picasso;
import com.view.NestedScrollableHost;

import app.api.AdsInitializer;
import app.api.ModuleRepository;
import app.net.ResponseListener;

import util.AppSettings;
import util.AppUtils;
import util.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends Fragment {
  /**
   * Host activity captured in onViewCreated; null before that, which makes loadModules a no-op.
   * Cast to MainActivity for progress, navigation, ads, tabs and the device id.
   */
  private Context activity;
  /**
   * Reused by onCreateView while set; onDestroyView clears it so the next view is inflated fresh
   * rather than re-attached.
   */
  private View rootView = null;
  /**
   * Guards the one-time lookups in onViewCreated; onDestroyView resets it so each new view gets
   * its own lookups.
   */
  private boolean initialized = false;

  /**
   * Same list object the current ModuleAdapter holds, so clearing it in onResume also empties the
   * rows that adapter reports.
   */
  private ArrayList<ModuleModel> modules;
  private RecyclerView modulesList = null;
  private TextView errorText = null;

  /**
   * Null until the first non-empty response; onResume uses it to tell whether a list is already on
   * screen.
   */
  private RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder> moduleAdapter = null;
  private ModuleRepository moduleRepository = null;

  private AppSettings settings = null;
  /**
   * Package-visible so the three ad callbacks can dismiss it; every showInterstitialDialog call
   * replaces it with a new dialog.
   */
  Dialog interstitialDialog = null;

  /**
   * Written by each tap that leads to a game and read by the start methods only after the tip
   * dialog, the two-second wait and the ad, so a newer tap in between replaces the game that gets
   * opened.
   */
  private GameModel selectedGame = null;

  private ViewPager2 sliderPager = null;
  /**
   * Runs autoScroll on the looper of the thread that built the fragment; the page-change callback
   * reposts autoScroll 4000 ms after each page change, so the slider steps one page every four
   * seconds while left alone.
   */
  private final Handler sliderHandler = new Handler();
  /**
   * Kept as one Runnable instance so removeCallbacks can find and cancel the pending step.
   */
  private final Runnable autoScroll = this::advanceSlider;

  /**
   * Moves one page forward; the slider adapter doubles its list when the second-to-last page is
   * bound, so the next index keeps having a page to land on.
   */
  private void advanceSlider() {
    sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
  }

  /**
   * Both tip buttons only dismiss; the follow-up runs in the dismiss listener, so either button,
   * or the back key, continues to the ad.
   */
  private static void dismissInterTipClose(Dialog dialog, View view) {
        dialog.dismiss();
    }

  private static void dismissInterTipKeep(Dialog dialog, View view) {
        dialog.dismiss();
    }

  /**
   * Runs on every dismissal of the tip. A checked box stores false under "tip_shown", and the
   * click handlers read that key with default true, so from then on taps skip the tip and go
   * straight to the ad and InterActivity.
   */
  private void onInterTipDismissed(CheckBox checkBox, DialogInterface dialog) {
        if (checkBox.isChecked()) {
            Prefs.putBoolean(activity, "tip_shown", false);
        }
        showInterstitialThenOpenInter();
    }

  /**
   * Same as the InterActivity tip buttons: dismissing is all they do, the dismiss listener carries
   * on.
   */
  private static void dismissPreGameTipClose(Dialog dialog, View view) {
        dialog.dismiss();
    }

  private static void dismissPreGameTipKeep(Dialog dialog, View view) {
        dialog.dismiss();
    }

  /**
   * Same rule as onInterTipDismissed, but it continues to the pre-game screen; both tips share the
   * one "tip_shown" key, so ticking either box silences both.
   */
  private void onPreGameTipDismissed(CheckBox checkBox, DialogInterface dialog) {
        if (checkBox.isChecked()) {
            Prefs.putBoolean(activity, "tip_shown", false);
        }
        showInterstitialThenOpenPreGame();
    }

  /**
   * Lets the user close the full-screen dialog early; the delayed ad request still runs two
   * seconds after the dialog appeared.
   */
  private void onInterstitialClose(View view) {
    interstitialDialog.dismiss();
  }


  /**
   * Called after the two-second delay; InterActivityCallback dismisses the wait dialog and starts
   * InterActivity, whatever the ad result.
   */
  private void openInterActivityAfterAd() {
    ((MainActivity)activity).adManager.showInterstitial(new InterActivityCallback(this));
  }

  /**
   * Game mode 1 leads to PreGameActivity, any other value to PreGameActivityWeb; the mode is read
   * when the delay ends, not when the game was tapped.
   */
  private void openPreGameAfterAd() {
    if(settings.getGameMode() ==1){
      ((MainActivity)activity).adManager.showInterstitial(new PreGameCallback(this));
    }else{
      ((MainActivity)activity).adManager.showInterstitial(new PreGameWebCallback(this));
    }
  }

  /**
   * Package-visible for InterActivityCallback; does nothing once the fragment has no activity, and
   * passes selectedGame under the "intentData" key.
   */
  final void startInterActivity() {
    FragmentActivity fragmentActivity = getActivity();
    if (fragmentActivity != null) {
      Intent intent = new Intent(fragmentActivity, InterActivity.class);
      intent.putExtra("intentData", selectedGame);
      startActivity(intent);
    }
  }

  /**
   * Keeps only slides whose status is true and stores the pager in a field, so advanceSlider
   * drives the pager bound most recently. Each bind of a type-1 row runs this again, setting a new
   * adapter and registering another page-change callback on that pager.
   */
  private void setupSlider(ViewPager2 sliderPager, ModuleModel model) {
    this.sliderPager = sliderPager;
    List<SliderItems> sliderItems = new ArrayList<>();

    for(InnerModule module: model.getData()){
      if(module.isStatus()){
        SliderItems slide = new SliderItems(module.getType(), module.getTitle(), module.getUrl(), module.getColor(), module.getIcon());
        sliderItems.add(slide);
      }
    }

    SliderAdapter adapter = new SliderAdapter(activity, sliderItems, sliderPager);
    sliderPager.setAdapter(adapter);

    // Turning off clipping lets the neighbouring pages show at the sides inside the pager's
    // padding.
    sliderPager.setClipToPadding(false);
    sliderPager.setClipChildren(false);
    // Keeps three pages each side laid out, so the side pages are already drawn when the
    // transformer scales them.
    sliderPager.setOffscreenPageLimit(3);

    // The first child of a ViewPager2 is its inner RecyclerView; its overscroll glow is turned off
    // here.
    sliderPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

    CompositePageTransformer transformer = new CompositePageTransformer();
    transformer.addTransformer(new MarginPageTransformer(40));
    // Scales page height by distance from centre: position 0 gives 0.85 + 1 * 0.15 = 1.0, position
    // 0.5 gives 0.925, position 1 or -1 gives 0.85.
    transformer.addTransformer((page, position) -> {
      float scale = 0.85f + (1 - Math.abs(position )) * 0.15f;
      page.setScaleY(scale);
    });
    sliderPager.setPageTransformer(transformer);

    // Every page change, by hand or by autoScroll, cancels the pending step and schedules a new
    // one, so a manual swipe also delays the next automatic move.
    sliderPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        sliderHandler.removeCallbacks(autoScroll);
        sliderHandler.postDelayed(autoScroll, 4000);
      }
    });
    // Selecting page 1 fires onPageSelected, which schedules the first automatic step and leaves a
    // page visible on the left.
    sliderPager.setCurrentItem(1);
  }
  
  final void startPreGameActivity() {
    FragmentActivity fragmentActivity = getActivity();
    if (fragmentActivity != null) {
      Intent intent = new Intent(fragmentActivity, PreGameActivity.class);
      intent.putExtra("intentData", selectedGame);
      startActivity(intent);
    }
  }

  /**
   * Runs only after onViewCreated has set activity and moduleRepository. On an error or an empty
   * list it shows the no-games text and keeps any list already shown; a loaded list hides that
   * text.
   */
  private void loadModules() {
    if (activity != null && moduleRepository != null) {
      ((MainActivity)activity).showProgressIndicator();
      // The progress indicator is hidden at the end of every response, error or not.
      moduleRepository.fetchModules(new ResponseListener<ModuleResponse>() {
        @Override
        public void onResponse(final ModuleResponse response) {
          if (response.isError()) {
            showNoGamesError();
          } else if (response.getData() != null && response.getData().size() > 0) {
            // Each successful load replaces the list and builds a new adapter, so every row is
            // bound again and each slider and grid is rebuilt.
            modules = response.getData();
            errorText.setVisibility(View.GONE);
            moduleAdapter = new ModuleAdapter(activity, modules);
            // The list is inside a scroll view with nested scrolling off, so its own size does not
            // follow its contents.
            modulesList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            modulesList.setLayoutManager(layoutManager);
            modulesList.setItemAnimator(new DefaultItemAnimator());
            modulesList.setAdapter(moduleAdapter);
          } else {
            showNoGamesError();
          }
          ((MainActivity)activity).hideProgressIndicator();
        }
      });
    }
  }

  final void startPreGameWebActivity() {
    FragmentActivity fragmentActivity = getActivity();
    if (fragmentActivity != null) {
      Intent intent = new Intent(fragmentActivity, PreGameActivityWeb.class);
      intent.putExtra("intentData", selectedGame);
      startActivity(intent);
    }
  }


  /**
   * Replaces every "user_id" in the URL with the device uid, so a query ending in id=user_id
   * becomes id=<uid>; the module colour tints the custom tab. A restricted app gets a toast
   * instead and no tab.
   */
  private void openUrlWithUserId(InnerModule module) {
    String userId = ((MainActivity) activity).userSession.getDeviceIdProvider().getDeviceUid(activity);
    String url = module.getUrl().replace("user_id", userId);

    if (AppUtils.isRestricted()) {
      Toast.makeText(activity, "Not Available", Toast.LENGTH_SHORT).show();
    } else {
      ((MainActivity)activity).openCustomTab(module.getColor(), Uri.parse(url));
    }
  }

  /**
   * Same as openUrlWithUserId but for the token "userid"; "user_id" does not contain "userid", so
   * each method fills only its own token.
   */
  private void openUrlWithUserIdAlt(InnerModule module) {
    String userId = ((MainActivity) activity).userSession.getDeviceIdProvider().getDeviceUid(activity);
    String url = module.getUrl().replace("userid", userId);

    if (AppUtils.isRestricted()) {
      Toast.makeText(activity, "Not Available", Toast.LENGTH_SHORT).show();
    } else {
      ((MainActivity)activity).openCustomTab(module.getColor(), Uri.parse(url));
    }
  }
  

  /**
   * Builds the tip from dialog_tip with no title bar and a see-through window so the layout draws
   * its own card.
   */
  private void showInterTipDialog() {
    Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.dialog_tip);

    LinearLayout buttonClose = dialog.findViewById(R.id.button_close);
    CardView buttonKeep = dialog.findViewById(R.id.button_keep);
    CheckBox checkBox = dialog.findViewById(R.id.show_tip);

    buttonClose.setOnClickListener(view -> dismissInterTipClose(dialog, view));
    buttonKeep.setOnClickListener(view -> dismissInterTipKeep(dialog, view));

    // Chaining through the dismiss listener means the ad and InterActivity follow whichever way
    // the dialog closes.
    dialog.setOnDismissListener(dialogInterface -> onInterTipDismissed(checkBox, dialogInterface));

    // Not shown once the fragment is detached, and a dialog never shown is never dismissed, so the
    // ad path does not start.
    if (isAdded()) {
      dialog.show();
    }
  }

  /**
   * Sets the no-games text each call; the visibility check only flips it when hidden.
   */
  private void showNoGamesError() {
    errorText.setText(activity.getResources().getString(R.string.no_games));
    if (errorText.getVisibility() == View.GONE) {
      errorText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Mirror of showInterTipDialog whose dismissal leads to the pre-game screen instead of
   * InterActivity.
   */
  private void showPreGameTipDialog() {
    Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.dialog_tip);

    LinearLayout buttonClose = dialog.findViewById(R.id.button_close);
    CardView buttonKeep = dialog.findViewById(R.id.button_keep);
    CheckBox checkBox = dialog.findViewById(R.id.show_tip);

    buttonClose.setOnClickListener(view -> dismissPreGameTipClose(dialog, view));
    buttonKeep.setOnClickListener(view -> dismissPreGameTipKeep(dialog, view));

    dialog.setOnDismissListener(dialogInterface -> onPreGameTipDismissed(checkBox, dialogInterface));

    if (isAdded()) {
      dialog.show();
    }
  }


  /**
   * Full-screen wait dialog shown before an interstitial; not cancelable, so only its close button
   * or an ad callback dismisses it.
   */
  private void showInterstitialDialog() {
    interstitialDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    interstitialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    interstitialDialog.setContentView(R.layout.dialog_interstitial_ad);
    interstitialDialog.findViewById(R.id.button_close).setOnClickListener(view -> onInterstitialClose(view));
    interstitialDialog.setCancelable(false);
    interstitialDialog.show();
  }
  

  /**
   * Shows the wait dialog, then after 2000 ms asks the ad manager for an interstitial that ends in
   * InterActivity.
   */
  private void showInterstitialThenOpenInter() {
    showInterstitialDialog();
    new Handler().postDelayed(HomeFragment.this::openInterActivityAfterAd,2000);
  }

  /**
   * Same two-second sequence as showInterstitialThenOpenInter, ending in one of the pre-game
   * screens.
   */
  public void showInterstitialThenOpenPreGame() {
    showInterstitialDialog();
    new Handler().postDelayed(HomeFragment.this::openPreGameAfterAd,2000);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //Avoid duplicating views
    if (rootView == null) {
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
    }
    return rootView;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The slider of the old view stops moving; the next view's slider starts it again.
    sliderHandler.removeCallbacks(autoScroll);
    // Clearing the view makes onCreateView inflate a new layout next time, and onViewCreated redo
    // its lookups on it.
    rootView = null;
    initialized = false;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    // With a list on screen, clearing the shared list and notifying drops the old rows from the
    // current adapter; a successful response then installs a new adapter. With no adapter yet, it
    // just loads.
    if(moduleAdapter != null && !modules.isEmpty()){
      modules.clear();
      loadModules();
      moduleAdapter.notifyDataSetChanged();
    }else{
      loadModules();
    }
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Setup runs once per view, also when it is recreated with a saved state.
    if (!initialized) {
      initialized = true;
      activity = getActivity();

      // Same view onViewCreated received; stored again because onDestroyView clears the field.
      rootView = getView();
      errorText =  rootView.findViewById(R.id.errorView);
      NestedScrollView scrollView = rootView.findViewById(R.id.nested_scroll_view);
      modulesList = rootView.findViewById(R.id.modules_listview);

      // Nested scrolling is off on both the scroll view and the list, so the list lays out inside
      // the page and moves with the outer scroll.
      scrollView.setNestedScrollingEnabled(false);
      ViewCompat.setNestedScrollingEnabled(modulesList, false);

      // Repository, settings and the ad initializer are created per view, after activity is known,
      // since each takes it or needs loadModules to run later.
      moduleRepository = new ModuleRepository();
      settings = new AppSettings(activity);
      AdsInitializer.getInstance().init(activity);
    }
  }

  /**
   * One row per module, all using item_module; onBindViewHolder picks which parts of that layout
   * to show from the module type and hides the shimmer placeholders once content is set.
   */
  public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder> {

    final Context context;
    final ArrayList<ModuleModel> modules;

    ModuleAdapter(Context context, ArrayList<ModuleModel> modules) {
      this.context = context;
      this.modules = modules;
    }

      /**
       * Argument order is swapped, so sorting with this puts InnerModule's natural order in
       * reverse.
       */
      private static int compareModules(InnerModule module, InnerModule otherModule) {
          return otherModule.compareTo(module);
      }

      @Override
    public int getItemCount() {
      return modules.size();
    }

    @Override
    public long getItemId(int position) {
      return super.getItemId(position);
    }

      @NonNull
      @Override
      public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module, parent, false);
          return new ModuleViewHolder(itemView);
      }

      /**
       * Dispatch on the first inner item's type: 2 opens the games fragment, 3 the rewards
       * fragment, 4 and 5 pick a game, 7 and 9 open a URL with the device id, anything else opens
       * the raw URL in a custom tab. The same table appears in onModuleClick and in the submodule
       * and slider click handlers.
       */
      private void onModuleBannerClick(ModuleModel module, View view) {
          // Only the first inner item counts; an empty data list throws here.
          InnerModule innerModule = module.getData().get(0);
          switch (innerModule.getType()) {
              case 2:
                  ((MainActivity) activity).navigateToFragment(new GamesFragment(), "FragmentGames");
                  break;
              case 3:
                  ((MainActivity) activity).navigateToFragment(new RewardsFragment(), "FragmentRewards");
                  break;
              case 4:
                  String userId = ((MainActivity) activity).userSession.getDeviceIdProvider().getDeviceUid(activity);
                  // Fills both tokens: with title "Chess" and uid "abc", g=game_name&u=user_id
                  // becomes g=Chess&u=abc. The title goes in as it is, with no URL encoding.
                  String url = innerModule.getUrl().replace("game_name", innerModule.getTitle()).replace("user_id", userId);
                  GameModel game = new GameModel();
                  game.setTitle(innerModule.getTitle());
                  game.setUrl(url);
                  selectedGame = game;
                  // The key defaults to true, so the tip shows until a tip's box has been ticked
                  // once.
                  if (Prefs.getBoolean(context, "tip_shown", true)) {
                      showInterTipDialog();
                  } else {
                      showInterstitialThenOpenInter();
                  }
                  break;
              case 5:
                  GameModel gameModel = new GameModel();
                  gameModel.setTitle(innerModule.getTitle());
                  // Type 5 keeps the URL as received, with no token filled in.
                  gameModel.setUrl(innerModule.getUrl());
                  selectedGame = gameModel;
                  if (Prefs.getBoolean(context, "tip_shown", true)) {
                      showPreGameTipDialog();
                  } else {
                      showInterstitialThenOpenPreGame();
                  }
                  break;
              case 7:
                  // Only title, URL and colour are copied, the fields openUrlWithUserId reads.
                  InnerModule newInnerModule = new InnerModule();
                  newInnerModule.setTitle(innerModule.getTitle());
                  newInnerModule.setUrl(innerModule.getUrl());
                  newInnerModule.setColor(innerModule.getColor());
                  openUrlWithUserId(newInnerModule);
                  break;
              case 9:
                  InnerModule aff = new InnerModule();
                  aff.setTitle(innerModule.getTitle());
                  aff.setUrl(innerModule.getUrl());
                  aff.setColor(innerModule.getColor());
                  openUrlWithUserIdAlt(aff);
                  break;
              default:
                  ((MainActivity) activity).openCustomTab(innerModule.getColor(), Uri.parse(innerModule.getUrl()));
                  break;
          }
      }


      /**
       * Click handler for type-2 button rows; same type table as onModuleBannerClick.
       */
      private void onModuleClick(ModuleModel module, View view) {
          InnerModule innerModule = module.getData().get(0);
          switch (innerModule.getType()) {
              case 2:
                  ((MainActivity) activity).navigateToFragment(new GamesFragment(), "FragmentGames");
                  break;
              case 3:
                  ((MainActivity) activity).navigateToFragment(new RewardsFragment(), "FragmentRewards");
                  break;
              case 4:
                  String userId = ((MainActivity) activity).userSession.getDeviceIdProvider().getDeviceUid(activity);
                  String url = innerModule.getUrl().replace("game_name", innerModule.getTitle()).replace("user_id", userId);
                  GameModel game = new GameModel();
                  game.setTitle(innerModule.getTitle());
                  game.setUrl(url);
                  selectedGame = game;
                  if (Prefs.getBoolean(context, "tip_shown", true)) {
                      showInterTipDialog();
                  } else {
                      showInterstitialThenOpenInter();
                  }
                  break;
              case 5:
                  GameModel gameModel = new GameModel();
                  gameModel.setTitle(innerModule.getTitle());
                  gameModel.setUrl(innerModule.getUrl());
                  selectedGame = gameModel;
                  if (Prefs.getBoolean(context, "tip_shown", true)) {
                      showPreGameTipDialog();
                  } else {
                      showInterstitialThenOpenPreGame();
                  }
                  break;
              case 7:
                  InnerModule newInnerModule = new InnerModule();
                  newInnerModule.setTitle(innerModule.getTitle());
                  newInnerModule.setUrl(innerModule.getUrl());
                  newInnerModule.setColor(innerModule.getColor());
                  openUrlWithUserId(newInnerModule);
                  break;
              case 9:
                  InnerModule aff = new InnerModule();
                  // module.getData().get(0) is the same item as innerModule, so this matches the
                  // other type-9 branches.
                  aff.setTitle(module.getData().get(0).getTitle());
                  aff.setUrl(module.getData().get(0).getUrl());
                  aff.setColor(module.getData().get(0).getColor());
                  openUrlWithUserIdAlt(aff);
                  break;
              default:
                  ((MainActivity) activity).openCustomTab(innerModule.getColor(), Uri.parse(innerModule.getUrl()));
                  break;
          }
      }

    @Override
    public void onBindViewHolder(ModuleViewHolder holder, int position) {
      // Chooses the row's look from the module type: 1 slider, 4 link grid, 5 banner ad, 6 native
      // ad, 3 banner image, 7 cached games grid, 8 grid whose every tap picks a game, 2 single
      // button.
      ModuleModel module = modules.get(position);

      if (module.getType() == 1) {
        holder.scrollableHost.setVisibility(View.VISIBLE);
        setupSlider(holder.bannerSlider, module);

        holder.shimmer.setVisibility(View.GONE);
        holder.bannerShimmer.setVisibility(View.GONE);

      } else if (module.getType() == 4) {
        // Keeps only items whose status is true; a row with none hides its card.
        ArrayList<InnerModule> items = new ArrayList<>();

        for (InnerModule innerModule : module.getData()) {
          if (innerModule.isStatus()) {
            items.add(innerModule);
          }
        }

        if(!items.isEmpty()){
          // Reverse natural order, unlike the type-8 grid, which sorts forward.
          Collections.sort(items, ModuleAdapter::compareModules);

          SubModuleAdapter adapter = new SubModuleAdapter(activity, items);
          holder.moduleList.setHasFixedSize(true);

          GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
          holder.moduleList.setLayoutManager(gridLayoutManager);
          holder.moduleList.setItemAnimator(null);
          holder.moduleList.setAdapter(adapter);
          holder.moduleList.setVisibility(View.VISIBLE);

          // A module title containing "hidden" hides the whole title bar instead of showing the
          // text.
          if (module.getTitle().contains("hidden")) {
            holder.titleLayout.setVisibility(View.GONE);
          } else {
            holder.titleText.setText(module.getTitle());
            // The tint comes from the first item of the raw data, which may be one filtered out
            // above; Color.parseColor throws IllegalArgumentException on a string it cannot read.
            holder.calloutText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(module.getData().get(0).getColor())));
            holder.titleText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(module.getData().get(0).getColor())));
            holder.titleLayout.setVisibility(View.VISIBLE);
          }
          holder.itemCard.setVisibility(View.VISIBLE);
        }else{
          holder.itemCard.setVisibility(View.GONE);
        }

        holder.shimmer.setVisibility(View.GONE);
        holder.bannerShimmer.setVisibility(View.GONE);

      } else if (module.getType() == 5) {
        holder.bannerAdContainer.setVisibility(View.VISIBLE);
        // With ads on, the content card is hidden and the banner loads into adContainer, with
        // bannerShimmer handed over to the loader; with ads off only the shimmer is hidden.
        if (settings.isAdsEnabled()) {
          holder.itemCard.setVisibility(View.GONE);
          ((MainActivity)activity).dataStore.loadBannerAd(getActivity(), holder.adContainer, holder.bannerShimmer);
          holder.adCard.setVisibility(View.VISIBLE);
        } else {
          holder.bannerShimmer.setVisibility(View.GONE);
        }

      } else if (module.getType() == 6) {
        holder.nativeAdContainer.setVisibility(View.VISIBLE);
        if (settings.isAdsEnabled()) {
          holder.itemCard.setVisibility(View.GONE);
          ((MainActivity)activity).dataStore.loadNativeAd(requireActivity(), module.getData().get(0).getType(), holder.nativeContainer, holder.shimmer);
          holder.nativeCard.setVisibility(View.VISIBLE);
        } else {
          holder.shimmer.setVisibility(View.GONE);
        }
      } else if (module.getType() == 3) {
        // Loads the first item's icon with Picasso; a tap dispatches through onModuleBannerClick.
        Picasso.get().load(module.getData().get(0).getIcon()).into(holder.bannerImage);
        holder.bannerCard.setOnClickListener(view -> onModuleBannerClick(module, view));

        holder.bannerCard.setVisibility(View.VISIBLE);
        holder.bannerImage.setVisibility(View.VISIBLE);
        holder.itemCard.setVisibility(View.VISIBLE);
        holder.shimmer.setVisibility(View.GONE);
        holder.bannerShimmer.setVisibility(View.GONE);

        holder.itemCard.setUseCompatPadding(true);
        holder.itemCard.setCardElevation(10);

      } else if (module.getType() == 7) {
        // Games come from the JSON cached under "data_games_v2" and are parsed with Gson on every
        // bind.
        ArrayList<GameModel> catGames;
        ArrayList<GameModel> items = new ArrayList<>();

        String json = Prefs.getString(activity, "data_games_v2", "");

        if (!json.isEmpty()) {
          Gson gson = new Gson();
          Type arrayListType = new TypeToken<ArrayList<GameModel>>() {}.getType();
          catGames = gson.fromJson(json, arrayListType);

          // The first inner item's title selects a category; the value "all" keeps every cached
          // game, any other value keeps games whose category equals it exactly.
          if (!module.getData().get(0).getTitle().contentEquals("all")) {
            for (GameModel modelGame : catGames) {
              if (modelGame.getCategory().contentEquals(module.getData().get(0).getTitle())) {
                items.add(modelGame);
              }
            }
          } else {
            items = catGames;
          }

          if(!items.isEmpty()){
            // Shuffled on every bind, so the order changes each time the row is bound again.
            Collections.shuffle(items);
            // The first inner item's type caps the games shown: a cap of 8 with 20 matches shows
            // 8, two rows of four.
            GameAdapter adapter = new GameAdapter(activity, items, module.getData().get(0).getType());
            holder.moduleList.setHasFixedSize(true);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
            holder.moduleList.setLayoutManager(gridLayoutManager);

            holder.moduleList.setItemAnimator(null);
            holder.moduleList.setAdapter(adapter);
            holder.moduleList.setVisibility(View.VISIBLE);

            if (module.getTitle().contains("hidden")) {
              holder.titleLayout.setVisibility(View.GONE);
            } else {
              holder.titleText.setText(module.getTitle());
              holder.calloutText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(module.getData().get(0).getColor())));
              holder.titleText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(module.getData().get(0).getColor())));
              holder.titleLayout.setVisibility(View.VISIBLE);
            }
            holder.itemCard.setVisibility(View.VISIBLE);
          }else{
            holder.itemCard.setVisibility(View.GONE);
          }
        } else {
          holder.itemCard.setVisibility(View.VISIBLE);
        }
        holder.shimmer.setVisibility(View.GONE);
        holder.bannerShimmer.setVisibility(View.GONE);

      } else if (module.getType() == 8) {
        ArrayList<InnerModule> items = new ArrayList<>();

        for (InnerModule innerModule : module.getData()) {
          if (innerModule.isStatus()) {
            items.add(innerModule);
          }
        }

        if(!items.isEmpty()){
          // Forward natural order of InnerModule, the reverse of the type-4 grid.
          Collections.sort(items);

          AffModuleAdapter adapter = new AffModuleAdapter(activity, items);
          holder.moduleList.setHasFixedSize(true);

          GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
          holder.moduleList.setLayoutManager(gridLayoutManager);
          holder.moduleList.setItemAnimator(null);
          holder.moduleList.setAdapter(adapter);
          holder.moduleList.setVisibility(View.VISIBLE);

          if (module.getTitle().contains("hidden")) {
            holder.titleLayout.setVisibility(View.GONE);
          } else {
            holder.titleText.setText(module.getTitle());
            holder.calloutText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(module.getData().get(0).getColor())));
            holder.titleText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(module.getData().get(0).getColor())));
            holder.titleLayout.setVisibility(View.VISIBLE);
          }
          holder.itemCard.setVisibility(View.VISIBLE);
          holder.shimmer.setVisibility(View.GONE);
          holder.bannerShimmer.setVisibility(View.GONE);
        }else{
          holder.itemCard.setVisibility(View.GONE);
          holder.shimmer.setVisibility(View.GONE);
          holder.bannerShimmer.setVisibility(View.GONE);
        }
      } else if (module.getType() == 2) {
        // The icon tint is parsed from the first item's label, so that field has to hold a colour
        // string Color.parseColor accepts.
        Picasso.get().load(module.getData().get(0).getIcon()).into(holder.submoduleIcon);
        holder.submoduleTitle.setText(module.getData().get(0).getTitle());
        holder.buttonCard.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(module.getData().get(0).getColor())));
        ImageViewCompat.setImageTintList(holder.submoduleIcon, ColorStateList.valueOf(Color.parseColor(module.getData().get(0).getLabel())));
        holder.buttonCard.setUseCompatPadding(true);
        holder.buttonCard.setCardElevation(10);

        holder.submoduleCard.setVisibility(View.VISIBLE);
        holder.buttonCard.setVisibility(View.VISIBLE);
        holder.itemCard.setVisibility(View.VISIBLE);
        holder.shimmer.setVisibility(View.GONE);
        holder.bannerShimmer.setVisibility(View.GONE);

        holder.submoduleCard.setOnClickListener(view -> onModuleClick(module, view));
      }
    }

    class ModuleViewHolder extends RecyclerView.ViewHolder {

      final ShimmerFrameLayout bannerShimmer;
      final ShimmerFrameLayout shimmer;
      final NestedScrollableHost scrollableHost;
      final ViewPager2 bannerSlider;
      final CardView itemCard;
      final CardView buttonCard;
      final TextView titleText;
      final RelativeLayout titleLayout;
      final TextView calloutText;
      final RecyclerView moduleList;

      final LinearLayout bannerCard;
      final CardView adCard;
      final FrameLayout adContainer;
      final CardView nativeCard;
      final FrameLayout nativeContainer;

      final ImageView bannerImage;
      final LinearLayout submoduleCard;
      final ImageView submoduleIcon;
      final TextView submoduleTitle;

      final RelativeLayout bannerAdContainer;
      final RelativeLayout nativeAdContainer;

      /**
       * Every part the row types use is looked up once here; onBindViewHolder only toggles and
       * fills them.
       */
      ModuleViewHolder(View itemView) {
        super(itemView);

        bannerShimmer = itemView.findViewById(R.id.shimmer_view_container_banner);
        shimmer = itemView.findViewById(R.id.shimmer_view_container);

        scrollableHost = itemView.findViewById(R.id.scrollable_host);
        bannerSlider = itemView.findViewById(R.id.bannerSlider);
        itemCard = itemView.findViewById(R.id.layout_item);
        buttonCard = itemView.findViewById(R.id.layout_button);
        titleText = itemView.findViewById(com.applovin.sdk.R.id.title);
        titleLayout = itemView.findViewById(R.id.layout_title);
        calloutText = itemView.findViewById(R.id.callout);
        moduleList = itemView.findViewById(R.id.module_list);

        bannerCard = itemView.findViewById(R.id.module_card_banner);
        adCard = itemView.findViewById(R.id.module_ad);
        adContainer = itemView.findViewById(R.id.ad_container);
        nativeCard = itemView.findViewById(R.id.module_native);
        nativeContainer = itemView.findViewById(R.id.native_container);

        bannerImage = itemView.findViewById(R.id.module_banner);
        submoduleCard = itemView.findViewById(R.id.module_card_submodule);
        submoduleIcon = itemView.findViewById(R.id.module_submodule_icon);
        submoduleTitle = itemView.findViewById(R.id.module_submodule_title);

        bannerAdContainer = itemView.findViewById(R.id.banner_ad_container);
        nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
      }
    }

    /**
     * Link grid for type-4 rows; items is the filtered, sorted list, and positions index into it.
     */
    class SubModuleAdapter extends RecyclerView.Adapter<SubModuleAdapter.SubModuleViewHolder> {

      Context context;
      ArrayList<InnerModule> items;

      SubModuleAdapter(Context context, ArrayList<InnerModule> items) {
        this.context = context;
        this.items = items;
      }

      @Override
      public int getItemCount() {
        return items.size();
      }

      @Override
      public long getItemId(int position) {
        return super.getItemId(position);
      }

      @NonNull
      @Override
      public SubModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_module, parent, false);
        return new SubModuleViewHolder(view);
      }

      @Override
      public void onBindViewHolder(SubModuleViewHolder holder, int position) {
        InnerModule item = items.get(position);
        // Binds title and icon only for active items; the list was already filtered to those.
        if (item.isStatus()) {
          holder.title.setText(item.getTitle());
          Picasso.get()
                  .load(item.getIcon()).placeholder(R.drawable.placeholder_square)
                  .error(R.drawable.placeholder_square)
                  .into(holder.icon);
        }
      }

      class SubModuleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView icon;
        final TextView title;

        SubModuleViewHolder(View itemView) {
          super(itemView);
          icon = itemView.findViewById(com.applovin.sdk.R.id.icon);
          title = itemView.findViewById(com.applovin.sdk.R.id.title);
          itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
          // Uses the same type table as onModuleBannerClick, applied to the tapped cell's own item
          // rather than the module's first item.
          final InnerModule innerModule = items.get(getAbsoluteAdapterPosition());

          switch (innerModule.getType()) {
            case 2:
              ((MainActivity) activity).navigateToFragment(new GamesFragment(), "FragmentGames");
              break;
            case 3:
              ((MainActivity) activity).navigateToFragment(new RewardsFragment(), "FragmentRewards");
              break;
            case 4:
              String userId = ((MainActivity) activity).userSession.getDeviceIdProvider().getDeviceUid(activity);
              String url = innerModule.getUrl().replace("game_name", innerModule.getTitle()).replace("user_id", userId);
              GameModel game = new GameModel();
              game.setTitle(innerModule.getTitle());
              game.setUrl(url);
              selectedGame = game;
              if (Prefs.getBoolean(context, "tip_shown", true)) {
                showInterTipDialog();
              } else {
                showInterstitialThenOpenInter();
              }
              break;
            case 5:
              GameModel gameModel = new GameModel();
              gameModel.setTitle(innerModule.getTitle());
              gameModel.setUrl(innerModule.getUrl());
              selectedGame = gameModel;
              if (Prefs.getBoolean(context, "tip_shown", true)) {
                showPreGameTipDialog();
              } else {
                showInterstitialThenOpenPreGame();
              }
              break;
            case 7:
              InnerModule module = new InnerModule();
              module.setTitle(innerModule.getTitle());
              module.setUrl(innerModule.getUrl());
              module.setColor(innerModule.getColor());
              openUrlWithUserId(module);
              break;
            case 9:
              InnerModule aff = new InnerModule();
              aff.setTitle(innerModule.getTitle());
              aff.setUrl(innerModule.getUrl());
              aff.setColor(innerModule.getColor());
              openUrlWithUserIdAlt(aff);
              break;
            default:
              ((MainActivity) activity).openCustomTab(innerModule.getColor(), Uri.parse(innerModule.getUrl()));
              break;
          }
        }
      }
    }

    /**
     * Grid for type-8 rows; unlike the type-4 grid, every tap here takes the InterActivity path
     * whatever the item's type.
     */
    class AffModuleAdapter extends RecyclerView.Adapter<AffModuleAdapter.AffModuleViewHolder> {

      Context context;
      ArrayList<InnerModule> items;

      AffModuleAdapter(Context context, ArrayList<InnerModule> items) {
        this.context = context;
        this.items = items;
      }

      @Override
      public int getItemCount() {
        return items.size();
      }

      @Override
      public long getItemId(int position) {
        return super.getItemId(position);
      }

      @NonNull
      @Override
      public AffModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aff_module, parent, false);
        return new AffModuleViewHolder(view);
      }

      @Override
      public void onBindViewHolder(AffModuleViewHolder holder, int position) {
        InnerModule item = items.get(position);
        if (item.isStatus()) {
          holder.title.setText(item.getTitle());
          Picasso.get()
                  .load(item.getIcon()).placeholder(R.drawable.placeholder_square)
                  .error(R.drawable.placeholder_square)
                  .into(holder.icon);
        }
      }

      class AffModuleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView icon;
        final TextView title;

        AffModuleViewHolder(View itemView) {
          super(itemView);
          icon = itemView.findViewById(com.applovin.sdk.R.id.icon);
          title = itemView.findViewById(com.applovin.sdk.R.id.title);
          itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
          final InnerModule innerModule = items.get(getAbsoluteAdapterPosition());
          String userId = ((MainActivity) activity).userSession.getDeviceIdProvider().getDeviceUid(activity);
          // Fills game_name and user_id the same way as the type-4 branches before choosing the
          // game.
          String url = innerModule.getUrl().replace("game_name", innerModule.getTitle()).replace("user_id", userId);
          GameModel game = new GameModel();
          game.setTitle(innerModule.getTitle());
          game.setUrl(url);
          selectedGame = game;
          if (Prefs.getBoolean(activity, "tip_shown", true)) {
            showInterTipDialog();
          } else {
            showInterstitialThenOpenInter();
          }
        }
      }
    }
  }

  /**
   * Grid of cached games for type-7 rows; count is the cap passed from the module's first inner
   * item.
   */
  class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<GameModel> games;
    int count;

    GameAdapter(Context context, ArrayList<GameModel> games, int count) {
      this.context = context;
      this.games = games;
      this.count = count;
    }

    @Override
    public int getItemCount() {
      // Shows at most "count" games, never more than the list holds
      return Math.min(count, games.size());
    }

    @Override
    public int getItemViewType(int position) {
      // Each position gets its own view type, so a holder is never recycled from one position to
      // another.
      return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_games_home, parent, false);
      return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      GameModel item = games.get(position);
      Picasso.get()
              .load(item.getImage()).placeholder(R.drawable.placeholder_square)
              .error(R.drawable.placeholder_square)
              .into(((GameViewHolder) holder).imageView);
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {

      public ImageView imageView;

      public GameViewHolder(View view) {
        super(view);
        imageView = view.findViewById(com.applovin.sdk.R.id.image);
        view.setOnClickListener(this::onGameClick);
      }

      /**
       * Picks the cached GameModel as it is, URL unchanged, and follows the pre-game path with its
       * optional tip.
       */
      private void onGameClick(View view) {
        selectedGame = games.get(getAbsoluteAdapterPosition());
        if (Prefs.getBoolean(activity, "tip_shown", true)) {
          showPreGameTipDialog();
        } else {
          showInterstitialThenOpenPreGame();
        }
      }
    }
  }

  /**
   * Adapter over the list built in setupSlider; that list grows while the pager scrolls, so page
   * indices keep going up.
   */
  private class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    Context context;
    List<SliderItems> slides;
    ViewPager2 pager;

    SliderAdapter(Context context, List<SliderItems> slides, ViewPager2 pager) {
      this.context = context;
      this.slides = slides;
      this.pager = pager;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_item_container, parent, false);
      return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
      SliderItems slide = slides.get(position);
      holder.bind(slide);

      // Binding the second-to-last page posts the doubling instead of running it, because
      // RecyclerView rejects adapter notifications during layout. With 3 slides, binding index 1
      // grows the list to 6 and binding index 4 later grows it to 12; with one slide the test
      // never matches.
      if (position == slides.size() - 2) {
        pager.post(notifyRunnable);
      }

    }

    @Override
    public int getItemCount() {
      return slides.size();
    }

    // Appends the slides again so the pager can keep scrolling forward
    private final Runnable notifyRunnable = new Runnable() {
      @Override
      public void run() {
        // ArrayList.addAll copies the argument to an array first, so adding the list to itself
        // doubles it: A, B, C becomes A, B, C, A, B, C.
        slides.addAll(slides);
        notifyDataSetChanged();
      }
    };

    class SliderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

      ImageView imageView;

      SliderViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.imageSlide);
        view.setOnClickListener(this);
      }

      public void bind(SliderItems item) {
        // A slide with no image URL skips the load and keeps whatever the recycled view last
        // showed.
        if (item.getImageUrl() != null) {
          Picasso.get()
                  .load(item.getImageUrl())
                  .placeholder(R.drawable.placeholder_square)
                  .error(R.drawable.placeholder_square)
                  .into(imageView);
        }
      }

      @Override
      public void onClick(View view) {
        int pos = getAbsoluteAdapterPosition();
        // getAbsoluteAdapterPosition gives -1 while the holder has no position, as during a data
        // change, and such taps are ignored.
        if (pos >= 0) {
          final SliderItems slide = slides.get(pos);
          // Same type table as the module click handlers, read from the slide's own fields.
          switch (slide.getType()) {
            case 2:
              ((MainActivity) context).navigateToFragment(new GamesFragment(), "FragmentGames");
              break;
            case 3:
              ((MainActivity) context).navigateToFragment(new RewardsFragment(), "FragmentRewards");
              break;
            case 4:
              String userId = ((MainActivity) context).userSession.getDeviceIdProvider().getDeviceUid(activity);
              String url = slide.getUrl().replace("game_name", slide.getTitle()).replace("user_id", userId);
              GameModel game = new GameModel();
              game.setTitle(slide.getTitle());
              game.setUrl(url);
              selectedGame = game;
              if (Prefs.getBoolean(context, "tip_shown", true)) {
                showInterTipDialog();
              } else {
                showInterstitialThenOpenInter();
              }
              break;
            case 5:
              GameModel gameModel = new GameModel();
              gameModel.setTitle(slide.getTitle());
              gameModel.setUrl(slide.getUrl());
              selectedGame = gameModel;
              if (Prefs.getBoolean(context, "tip_shown", true)) {
                showPreGameTipDialog();
              } else {
                showInterstitialThenOpenPreGame();
              }
              break;
            case 7:
              InnerModule module = new InnerModule();
              module.setTitle(slide.getTitle());
              module.setUrl(slide.getUrl());
              module.setColor(slide.getColor());
              openUrlWithUserId(module);
              break;
            case 9:
              InnerModule aff = new InnerModule();
              aff.setTitle(slide.getTitle());
              aff.setUrl(slide.getUrl());
              aff.setColor(slide.getColor());
              openUrlWithUserIdAlt(aff);
              break;
            default:
              ((MainActivity) activity).openCustomTab(slide.getColor(), Uri.parse(slide.getUrl()));
              break;
          }
        }
      }
    }
  }
}
