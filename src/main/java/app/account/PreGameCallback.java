/*
 * Dismisses the fragment's full-screen wait dialog once the interstitial ends, whatever the
 * result, then starts PreGameActivity only while the fragment is added.
 */
package app.account;

import util.ResultCallback;

class PreGameCallback extends ResultCallback {
   final HomeFragment homeFragment;

   PreGameCallback(HomeFragment fragment) {
      this.homeFragment = fragment;
   }

   @Override
   public void onResult(boolean success) {
      homeFragment.interstitialDialog.dismiss();
      if (homeFragment.isAdded()) {
         homeFragment.startPreGameActivity();
      }

   }
}
