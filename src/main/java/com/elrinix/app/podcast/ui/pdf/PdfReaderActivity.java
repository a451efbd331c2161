/*
 * Shows a PDF, either for an episode passed in the intent extras or for a link opened from outside
 * the app. onCreate resolves the episode's play URL and checks whether its download succeeded.
 * When no episode URL exists, it falls back to the intent's data URI, adding the stored access
 * token when that URI's host matches the configured base URL. loadPdf then opens a local file
 * directly, or fetches a byte stream on an IO thread and delivers it to onStreamLoaded on the main
 * thread. Play history is saved only after a document has been handed to the viewer.
 */
package com.elrinix.app.podcast.ui.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.widget.TitleBar;

import ui.base.BaseActivity;

import app.databinding.PdfViewerBinding;

import java.io.File;
import java.io.InputStream;

import logging.Logs;

import rx.android.schedulers.AndroidSchedulers;

import app.network.ApiProvider;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import app.player.EpisodePlayHelper;

import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;

import rx.Observable;
import rx.Subscription;

import rx.schedulers.Schedulers;

import app.util.AppUtils;
import app.util.PreferenceUtils;

public class PdfReaderActivity extends BaseActivity {
	private PdfViewerBinding binding;

	private Episode episode;
	private String pdfUrl;
	private boolean isDownloaded = false;

	/**
	 * Puts the episode in the extras under "episode", the same key that onCreate reads back with
	 * getSerializable.
	 */
	public static void launch(Context context, Episode episode) {
		Intent intent = new Intent(context, PdfReaderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("episode", episode);
		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	private void initTitleBar() {
		TitleBar titleBar = getTitleBar();
		titleBar.init(DrawableIds.titleBack, 0, 0);
		titleBar.setListener(TitleBar.simpleListener(this));
	}

	/**
	 * Runs the request synchronously with execute(), so it must stay off the main thread; loadPdf
	 * calls it inside map after subscribeOn(io). An exception or an empty body yields null rather
	 * than a throw, so these failures reach onStreamLoaded's null branch instead of onLoadError.
	 */
	private static InputStream loadPdfStream(String pdfUrl) {
		InputStream inputStream = null;

		try {
			ResponseBody responseBody = ApiProvider.getDownloadApi().requestPdf(pdfUrl).execute().body();
			if (responseBody != null) {
				inputStream = responseBody.byteStream();
			}

		} catch (Exception e) {
			Logs.error("loadPdfFile request error = %s", e);
			Logs.error("error: %s", e);
		}

		return inputStream;
	}

	/**
	 * The spinner is hidden in both branches. A null stream only shows the failure toast, and no
	 * play history is recorded for it.
	 */
	private void onStreamLoaded(InputStream inputStream) {
		binding.progressBar.hide();
		if (inputStream != null) {
			binding.pdfView.fromStream(inputStream).load();
			EpisodePlayHelper.savePlayHistory(episode);
		} else {
			AppUtils.showToast(ResourceIds.pdfLoadFailed, this);
		}
	}

	private void onLoadError(Throwable e) {
		binding.progressBar.hide();
		AppUtils.showToast(ResourceIds.pdfLoadFailed, this);
		Logs.error("loadPdfFile error = %s", e);
	}

	private void loadPdf() {
		// For a downloaded episode, pdfUrl is treated as a local file path. If that file does not
		// exist, the spinner is hidden and nothing is shown or toasted.
		if (isDownloaded) {
			binding.progressBar.hide();
			File pdfFile = new File(pdfUrl);
			if (pdfFile.exists()) {
				binding.pdfView.fromFile(pdfFile).load();
				EpisodePlayHelper.savePlayHistory(episode);
			}
		} else {
			binding.progressBar.show();
			Observable<InputStream> pdfFileRx = Observable.just(pdfUrl)
			.map(PdfReaderActivity::loadPdfStream);

			Subscription subscription = pdfFileRx.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				this::onStreamLoaded,
				this::onLoadError
			);
			addSubscription(subscription);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = PdfViewerBinding.inflate(getLayoutInflater());
		setContentLayout(binding.getRoot());
		initTitleBar();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			episode = (Episode)extras.getSerializable("episode");
			if (episode != null) {
				pdfUrl = EpisodePlayHelper.getPlayUrl(episode, this);
				// Only the SUCCESS download state counts as downloaded; every other state streams
				// the PDF over the network.
				isDownloaded = (episode.getState() == HttpHandler.State.SUCCESS);
			}
		}
		Logs.info("pdf url = %s", pdfUrl);

		Uri uri = getIntent().getData();
		Logs.info("load pdf uri = %s", uri);

		// The external URI is consulted only when the episode gave no URL, so an episode extra
		// takes precedence over intent data.
		if (pdfUrl == null) {
			if (uri != null) {
				// Append the access token to a link opened from outside the app, when it points at
				// the app's own server
				HttpUrl pdfHttpUrl = HttpUrl.parse(uri.toString());
				// HttpUrl.parse returns null for URIs that are not http or https, such as file or
				// content URIs. In that case pdfUrl stays null and the activity closes below.
				if (pdfHttpUrl != null) {
					HttpUrl.Builder pdfUrlBuilder = pdfHttpUrl.newBuilder();
					if (pdfHttpUrl.host().equals(HttpUrl.get(PbConf.baseUrl).host())) {
						pdfUrlBuilder.addQueryParameter("access_token", PreferenceUtils.getAccessToken(this));
					}
					pdfUrl = pdfUrlBuilder.build().toString();
				}
				Logs.info("uri from external = %s", uri);
			}
		}

		// With no URL from either source, the activity shows the unavailable toast and finishes
		// without loading anything.
		if (pdfUrl != null) {
			loadPdf();
		} else {
			AppUtils.showToast(ResourceIds.pdfUnavailable, this);
			finish();
		}
	}
}
