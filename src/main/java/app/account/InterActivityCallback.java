/*
 * Dismisses the fragment's full-screen wait dialog once the interstitial ends, whatever the
 * result, then starts InterActivity only while the fragment is added.
 */
package app.account;

import util.ResultCallback;

class InterActivityCallback extends ResultCallback {
   final HomeFragment homeFragment;

   InterActivityCallback(HomeFragment fragment) {
      this.homeFragment = fragment;
   }

   @Override
   public void onResult(boolean success) {
      homeFragment.interstitialDialog.dismiss();
      if (homeFragment.isAdded()) {
         homeFragment.startInterActivity();
      }

   }
}
