/*
 * Adapts a Facebook native ad to the AbstractAdLoader contract. loadAd creates a NativeAd on the
 * UI thread and registers this adapter as its listener, so results come back through onAdLoaded,
 * onError, onAdClicked and onLoggingImpression. onAdLoaded copies the ad's text and icon into a
 * new AdInfo and reports success to AdTracker, and getNativeView then wraps the same NativeAd in a
 * FacebookNativeView. The static stateCounter and stateIndex are shared by all instances and
 * recomputed modulo 128 in each method, with branches picked by their parity. destroy releases the
 * NativeAd once one exists.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;

/**
 * Acts as both the loader and the Facebook AdListener, so one instance receives the callbacks of
 * the request it created.
 */
public class FacebookNativeAdapter extends AbstractAdLoader implements com.facebook.ads.AdListener {

	// Counters updated by the parity checks in each method
	private static int stateCounter = 0;
	private static int stateIndex = 1;
	/**
	 * Set only inside the UI-thread runnable in loadAd and null until it has run; onAdLoaded,
	 * getNativeView and destroy all read it.
	 */
	private com.facebook.ads.NativeAd request;
	private String placementId;
	private Context context;
	/**
	 * Used only when reporting a click, where it goes through AdRequestHelper.check.
	 */
	private AdRequest2 adRequest;

	public FacebookNativeAdapter(final Context context, final AdRequest2 adRequest, final String placementId, final AdSettings adSettings) {
		// adSettings goes only to the superclass; the other arguments are kept for building and
		// reporting the ad.
		super(adSettings);
		this.context = context;
		this.adRequest = adRequest;
		this.placementId = placementId;
	}

	@Override
	public void loadAd() {
		// Resets the inherited loaded flag at the start of each load.
		loaded.set(false);

		// The NativeAd is built, given its listener and started on the UI thread, so loadAd
		// returns before request is set and the outcome arrives later through onAdLoaded or
		// onError.
		AdtAds.runOnUiThread(new Runnable() {
			private static int runCounter = 0;
			private static int runIndex = 1;

			@Override
			public void run() {
				FacebookNativeAdapter.this.request = new com.facebook.ads.NativeAd(FacebookNativeAdapter.this.context,
						FacebookNativeAdapter.this.placementId);
				// The listener is attached before loadAd so callbacks of this request reach the
				// adapter.
				FacebookNativeAdapter.this.request.setAdListener(FacebookNativeAdapter.this);
				FacebookNativeAdapter.this.request.loadAd();
				int index = runIndex;
				int step = -123;
				int negStep = -step;
				int xor = negStep & ~index | ~negStep & index;
				int negStep2 = -step;
				int mask = ~negStep2 ^ index;
				int carry = -((index & negStep2) << 1);
				int next = ((-carry | xor) << 1) - (-carry ^ xor);
				runCounter = next % 128;
				if (next % 2 != 0) {
				}
			}
		});
		// Runs on the calling thread right after the runnable is posted, without waiting for the
		// load.
		int counter = stateCounter;
		int step = -41;
		int negStep = -step;
		int xor = negStep & ~counter | ~negStep & counter;
		int carry = (counter & -step) << 1;
		int next = ((carry & xor) << 1) + (xor ^ carry);
		stateIndex = next % 128;
		switch (next % 2 == 0 ? 2 : 75) {
		case 2: {
			int length = ((Object[]) null).length;
			break;
		}
		default:
			break;
		}
	}

	@Override
	public INativeViewEvent getNativeView(Context context) {
		int counter = stateCounter;
		int step = -1;
		int negStep = -step;
		int xor = negStep & ~counter | ~negStep & counter;
		int negStep2 = -step;
		int mask = ~negStep2 ^ counter;
		int carry = (counter & negStep2) << 1;
		int next = ((carry & xor) << 1) + (xor ^ carry);
		stateIndex = next % 128;
		if (next % 2 == 0) {
		}
		// A view from an earlier call is destroyed before it is replaced, so the adapter keeps one
		// native view at a time.
		switch (this.nativeView != null ? 24 : 37) {
		case 37:
			break;
		default: {
			int index = stateIndex;
			int doubled = (index | 0x37) << 1;
			int negXor = -((index | 0x37) & ~(index & 0x37));
			int sum = ((doubled | negXor) << 1) - (negXor ^ doubled);
			stateCounter = sum % 128;
			switch (sum % 2 != 0 ? 0 : 1) {
			case 0: {
				this.nativeView.destroy();
				int length = ((Object[]) null).length;
				break;
			}
			default:
				this.nativeView.destroy();
				break;
			}
			break;
		}
		}
		// The view wraps request as it is now, so calling this before onAdLoaded hands it an
		// unloaded ad, or null if the runnable in loadAd has not yet run.
		this.nativeView = new FacebookNativeView(context, this.request);
		INativeViewEvent view = this.nativeView;
		int index = stateIndex;
		int offset = -(-55);
		int shifted = index - ~-((offset | 0xffffffff) & ~(offset & ~0)) - 1;
		int minusOne = -1;
		int sum = (minusOne | shifted) + (shifted & minusOne);
		stateCounter = sum % 128;
		switch (sum % 2 != 0 ? 75 : 58) {
		case 75: {
			((FacebookNativeAdapter) null).superHashCode();
			break;
		}
		default:
			break;
		}
		return view;
	}

	@Override
	public String getAdNetworkId() {
		int index = stateIndex;
		int sum = (index | 0x33) + (index & 0x33);
		stateCounter = sum % 128;
		switch (sum % 2 != 0 ? 1 : 0) {
		case 0:
			break;
		default: {
			((FacebookNativeAdapter) null).superHashCode();
			break;
		}
		}
		// Network id "2" is the same id passed to reportClick in onAdClicked.
		return "2";
	}

	@Override
	public void destroy() {
		int zero = 0;
		int index = stateIndex;
		int step = -39;
		int negStep = -step;
		int doubled = (negStep & index | index ^ negStep) << 1;
		int negStep2 = -step;
		int negXor = -(~index & negStep2 | ~negStep2 & index);
		int sum = ((negXor & doubled) << 1) + (doubled ^ negXor);
		stateCounter = sum % 128;
		// Leaving this block skips destroy() when no request was ever created.
		destroyRequest: {
			switch (sum % 2 != 0 ? 70 : 73) {
			case 70: {
				com.facebook.ads.NativeAd current = this.request;
				((FacebookNativeAdapter) null).superHashCode();
				switch (current != null ? 1 : 0) {
				case 0:
					break destroyRequest;
				default:
					break;
				}
				break;
			}
			default:
				switch (this.request != null ? 1 : 0) {
				case 1:
					break;
				default:
					break destroyRequest;
				}
				break;
			}
			int index2 = stateIndex;
			int step2 = -41;
			int negStep3 = -step2;
			int doubled2 = (negStep3 & index2 | index2 ^ negStep3) << 1;
			int negStep4 = -step2;
			int negXor2 = -((index2 | negStep4) & ~(index2 & negStep4));
			int sum2 = ((doubled2 | negXor2) << 1) - (negXor2 ^ doubled2);
			stateCounter = sum2 % 128;
			if (sum2 % 2 != 0) {
			}
			// Reached only when request is non-null; the field keeps its reference after destroy.
			this.request.destroy();
			int counter = stateCounter;
			int offset = -(-26);
			int sum3 = (counter | offset) + (counter & offset) - 1;
			stateIndex = sum3 % 128;
			switch (sum3 % 2 == 0 ? 1 : zero) {
			default:
				break;
			}
		}
		int shifted = stateIndex + 40;
		int minusOne = -1;
		int sum4 = ((shifted & minusOne) << 1) + (shifted ^ minusOne);
		stateCounter = sum4 % 128;
		if (sum4 % 2 != 0) {
		}
	}

	@Override
	public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
		String message = "facebook status : " + error.getErrorMessage();
		// Failure goes to AdTracker with the fixed code "2001" whatever the Facebook error is; the
		// error text only goes to the log.
		AdTracker.notifyFailed(this, "2001");
		AdLog.e(message);
		int index = stateIndex;
		int step = -77;
		int sum = (index | -step) + (-step & index);
		stateCounter = sum % 128;
		switch (sum % 2 != 0 ? 96 : 34) {
		case 34:
			break;
		default: {
			((FacebookNativeAdapter) null).superHashCode();
			break;
		}
		}
	}

	@Override
	public void onAdLoaded(com.facebook.ads.Ad ad) {
		int i = 1;
		// A fresh AdInfo is built on each load. The icon URL is set only when getAdIcon() returns
		// non-null.
		adInfo = new AdInfo();
		// Fields are read from request rather than from the ad argument, and the type is always
		// set to 2.
		adInfo.setDesc(request.getAdBody());
		adInfo.setType(2);
		if (request.getAdIcon() != null) {
			int index = stateIndex;
			int step = -9;
			int masked = -step & index;
			int negStep = -step;
			int negOr = -(index & negStep | index ^ negStep);
			int sum = ((-negOr | masked) << 1) - (-negOr ^ masked);
			stateCounter = sum % 128;
			switch (sum % 2 == 0 ? 0 : i) {
			case 0:
				adInfo.setIconUrl(request.getAdIcon().getUrl());
				break;
			default: {
				adInfo.setIconUrl(request.getAdIcon().getUrl());
				((FacebookNativeAdapter) null).superHashCode();
				break;
			}
			}
			int index2 = stateIndex;
			int step2 = -55;
			int negStep2 = -step2;
			int sum2 = (index2 & negStep2 | index2 ^ negStep2) + (-step2 & index2);
			stateCounter = sum2 % 128;
			if (sum2 % 2 != 0) {
			}
		}
		// notifyLoaded runs only after title, body, call-to-action and any icon URL are filled in,
		// so listeners see a complete AdInfo.
		adInfo.setCallToActionText(request.getAdCallToAction());
		adInfo.setTitle(request.getAdTitle());
		AdTracker.notifyLoaded(this);
		int index = stateIndex;
		int sum = (index | 0x61) + (index & 0x61);
		stateCounter = sum % 128;
		switch (sum % 2 != 0 ? 97 : 65) {
		case 97: {
			((FacebookNativeAdapter) null).superHashCode();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onAdClicked(com.facebook.ads.Ad ad) {
		int index = stateIndex;
		int mask = index ^ 0xffffff96;
		int sum = ((index & 0x69) << 1) + (~(index & 0x69) & (index | 0x69));
		stateCounter = sum % 128;
		if (sum % 2 != 0) {
		}
		AdTracker.notifyClicked(this);
		// The click is reported both to AdTracker and to AdReporter, the latter with network id
		// "2", the placement id and the checked request.
		AdReporter.getInstance().reportClick(this.context, "2", this.placementId, AdRequestHelper.check(this.adRequest, 2), 1, ad);
		int index2 = stateIndex;
		int step = -23;
		int xor = -step ^ index2;
		int carry = -((index2 & -step) << 1);
		int sum2 = (-carry | xor) + (-carry & xor);
		stateCounter = sum2 % 128;
		if (sum2 % 2 != 0) {
		}
	}

	@Override
	public void onLoggingImpression(com.facebook.ads.Ad ad) {
		// Only the static counters are updated here; impressions are not passed to AdTracker or
		// AdReporter.
		int counter = stateCounter;
		int mask = counter ^ 0xffffffba;
		int sum = (counter & 0x45 | counter ^ 0x45) + (counter & 0x45);
		stateIndex = sum % 128;
		if (sum % 2 == 0) {
		}
	}

	/**
	 * Returns the hash code from the superclass implementation.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
}
