/*
 * Supplies the pages of an episode-detail ViewPager. On phones there is an artwork page at
 * position 0 and a web description page at position 1; on tablets there is only the description
 * page. Each page's binding is inflated on its first instantiateItem and then kept, and
 * destroyItem only detaches its root view. setEpisode swaps the episode and reloads the logo and
 * description into whichever bindings already exist; pages created later load the new episode when
 * instantiated. Each page is keyed by its root view, which isViewFromObject compares by identity.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;

import app.databinding.ImageOnlyBinding;
import app.databinding.WebDescriptionBinding;

import app.lifecycle.StringIds;

import app.util.AppUtils;

import com.bumptech.glide.Glide;

import logging.Logs;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class EpisodePagerAdapter extends PagerAdapter {

    private Context context;

    protected Episode episode;
    protected Podcast podcast;

    private PodcastLogoLoader logoLoader;
    private EpisodeContentLoader contentLoader;

    private ImageOnlyBinding infoBinding;
    private WebDescriptionBinding descBinding;

    public EpisodePagerAdapter(Context context, Episode episode, Podcast podcast) {
        this.context = context;
        this.episode = episode;
        this.podcast = podcast;

        logoLoader = new PodcastLogoLoader();
        contentLoader = new EpisodeContentLoader();
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;

        logoLoader.loadLogo(episode, podcast);
        contentLoader.loadContent(episode);
    }

    class EpisodeContentLoader {

        /**
         * Loads the episode content into the web view, together with an extra string resource.
         * Does nothing until the description binding exists.
         */
        public void loadContent(Episode episode) {
            if (episode != null && getDescBinding() != null) {
                getDescBinding().webDescription.loadContent(episode.getContent(), getContext().getString(StringIds.descriptionExtra));
            }
        }

    }

    class PodcastLogoLoader {

        /**
         * Ignores its parameters and takes the logo URL from the adapter's current episode.
         * Tablets have no artwork page, so nothing is loaded there.
         */
        public void loadLogo(Episode episode, Podcast podcast) {

            if(AppUtils.isTabletLayout()) {
                return;
            }

            if(EpisodePagerAdapter.this.episode != null && getInfoBinding() != null) {
                Logs.info("load podcast logo = %s", EpisodePagerAdapter.this.episode.getLarge_logo());

                // Glide caches the source image on disk and shows a half-size thumbnail first
                // while the full image loads.
                Glide.with(getContext()).load(EpisodePagerAdapter.this.episode.getLarge_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE).thumbnail(0.5F).into(getInfoBinding().imageView);
            }
        }

    }

    private Context getContext() {
        return context;
    }

    private ImageOnlyBinding getInfoBinding() {
        return infoBinding;
    }

    private WebDescriptionBinding getDescBinding() {
        return descBinding;
    }

    @Override
    public int getCount() {
        // While there is no episode, the count is zero, so instantiateItem never runs without one.
        if(episode != null) {
            return AppUtils.isTabletLayout() ? 1 : 2;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = null;

        // On tablets every position maps to the description page, matching the single page that
        // getCount reports there.
        if(AppUtils.isTabletLayout()) {
            if(descBinding == null) {
                Logs.info("instantiateItem slalom only desc view");
                descBinding = WebDescriptionBinding.inflate(LayoutInflater.from(container.getContext()), container,false);
            }
            contentLoader.loadContent(episode);
            v = descBinding.getRoot();

        } else if(position == 0) {
            if (infoBinding == null) {
                infoBinding = ImageOnlyBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            }
            logoLoader.loadLogo(episode, podcast);
            v = infoBinding.getRoot();

        } else if(position == 1) {
            if(descBinding == null) {
                Logs.info("instantiateItem  pos=1");
                descBinding = WebDescriptionBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            }
            contentLoader.loadContent(episode);
            v = descBinding.getRoot();

        }

        // The root view is attached and also returned as the page key; v stays null only for a
        // position outside 0 and 1.
        if(v != null) {
            container.addView(v);
        }

        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // Uses the same position mapping as instantiateItem and detaches that page's root while
        // keeping its binding for reuse. Positions outside the mapping are ignored.
        ViewDataBinding binding;

        if(AppUtils.isTabletLayout()) {
            // the tablet layout only has the description page
            binding = descBinding;
        } else if(position == 0) {
            binding = infoBinding;
        } else if(position == 1) {
            binding = descBinding;
        } else {
            return;
        }

        container.removeView(binding.getRoot());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page's root view itself, so an identity comparison matches
        // it.
        return view == object;
    }
}
