package ch.soltelin.sense;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pools;
import android.support.v7.widget.RecyclerView;

/**
 * Tracks the pre-layout and post-layout information of ViewHolders so that item animations can be
 * chosen after layout.
 */
public class ViewInfoStore {
    /**
     * Layout information collected for each ViewHolder.
     */
    final ArrayMap<RecyclerView.ViewHolder, InfoRecord> infoRecords = new ArrayMap<>();
    /**
     * Old ViewHolders, stored by their changed-holder key.
     */
    final LongSparseArray<RecyclerView.ViewHolder> changedHolders = new LongSparseArray<>();

    /**
     * Clears the state and all existing tracking data
     */
    public void clear() {
        // Pooled records still in infoRecords are dropped here without going back to the
        // InfoRecord pool.
        infoRecords.clear();
        changedHolders.clear();
    }

    /**
     * Adds the item information to the prelayout tracking
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void addToPreLayout(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        // Each holder has at most one record, pooled and created on first use; flags from earlier
        // calls are kept and only FLAG_PRE is added.
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= InfoRecord.FLAG_PRE;
    }

    /**
     * @return true if the given ViewHolder is in the disappeared list
     */
    public boolean isDisappeared(RecyclerView.ViewHolder holder) {
        InfoRecord record = infoRecords.get(holder);
        return (record != null && (record.flags & InfoRecord.FLAG_DISAPPEARED) != 0);
    }

    /**
     * Queries the information for the given ViewHolder. If the ViewHolder is in preLayout list, it
     * will be returned and the information will be consumed. Similar to {@link #popFromPostLayout}.
     *
     * @param vh The ViewHolder whose information is requested.
     * @return The information for the given ViewHolder or null if no information is present.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popFromPreLayout(RecyclerView.ViewHolder vh) {
        return popFromLayout(vh, InfoRecord.FLAG_PRE);
    }

    /**
     * Queries the information for the given ViewHolder. If the ViewHolder is in postLayout list, it
     * will be returned and the information will be consumed. Similar to {@link #popFromPreLayout}.
     *
     * @param vh The ViewHolder whose information is requested.
     * @return The information for the given ViewHolder or null if no information is present.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popFromPostLayout(RecyclerView.ViewHolder vh) {
        return popFromLayout(vh, InfoRecord.FLAG_POST);
    }

    /**
     * Clears only the requested flag. The record is removed and recycled once neither PRE nor POST
     * is left, even if APPEAR or DISAPPEARED is still set, so those bits go with it. A second pop
     * for the same flag returns null.
     */
    private RecyclerView.ItemAnimator.ItemHolderInfo popFromLayout(RecyclerView.ViewHolder vh, int flag) {
        int index = infoRecords.indexOfKey(vh);
        if (index < 0) {
            return null;
        }
        InfoRecord record = infoRecords.valueAt(index);
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == InfoRecord.FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == InfoRecord.FLAG_POST) {
                info = record.postInfo;
            } else {
                // Only FLAG_PRE and FLAG_POST are accepted here.
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // drop the record once neither pre nor post information is left
            if ((record.flags & (InfoRecord.FLAG_PRE | InfoRecord.FLAG_POST)) == 0) {
                infoRecords.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    /**
     * Keeps an old ViewHolder under the given key.
     *
     * @param key    The key of the old ViewHolder.
     * @param holder The ViewHolder for the old state.
     */
    public void addChangedHolder(long key, RecyclerView.ViewHolder holder) {
        changedHolders.put(key, holder);
    }

    /**
     * Adds the given information to the AppearIn tracking. If this ViewHolder's information is
     * already tracked, it will be overridden.
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void addToAppearing(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        // Appearing information is kept in preInfo, so it overrides any pre-layout information for
        // this holder, and the reverse.
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.flags |= InfoRecord.FLAG_APPEAR;
        record.preInfo = info;
    }

    /**
     * @return true if the given ViewHolder is in preLayout list
     */
    public boolean isInPreLayout(RecyclerView.ViewHolder holder) {
        InfoRecord record = infoRecords.get(holder);
        return (record != null && (record.flags & InfoRecord.FLAG_PRE) != 0);
    }

    public RecyclerView.ViewHolder getChangedHolder(long key) {
        return changedHolders.get(key);
    }

    /**
     * Adds the given information to the PostLayout tracking
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void addToPostLayout(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= InfoRecord.FLAG_POST;
    }

    /**
     * Adds the ViewHolder to disappearing list.
     *
     * @param holder The ViewHolder which was removed from the adapter
     */
    public void addDisappeared(RecyclerView.ViewHolder holder) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.flags |= InfoRecord.FLAG_DISAPPEARED;
    }

    /**
     * Removes the ViewHolder for disappearing list.
     *
     * @param holder The ViewHolder for which the information is required
     */
    public void removeDisappeared(RecyclerView.ViewHolder holder) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            return;
        }
        // The record stays in the map even if no flags remain.
        record.flags &= ~InfoRecord.FLAG_DISAPPEARED;
    }

    /**
     * Processes the lists after layout and informs the provided callback about the change.
     *
     * @param callback The class which will receive callbacks about how ViewHolders should be
     *                 animated.
     */
    public void process(ProcessCallback callback) {
        // Walks from the end so removeAt does not shift the entries still to be visited. Every
        // record is removed and recycled, so the store is empty afterwards.
        for (int index = infoRecords.size() - 1; index >= 0; index--) {
            final RecyclerView.ViewHolder viewHolder = infoRecords.keyAt(index);
            final InfoRecord record = infoRecords.removeAt(index);
            // The order of the checks decides the callback: APPEAR with DISAPPEARED always reports
            // unused, whatever PRE or POST say.
            if ((record.flags & InfoRecord.FLAG_APPEAR_AND_DISAPPEAR)
                    == InfoRecord.FLAG_APPEAR_AND_DISAPPEAR) {
                callback.unused(viewHolder);
            } else if ((record.flags & InfoRecord.FLAG_DISAPPEARED) != 0) {
                // A disappeared holder with pre-layout info is reported as disappeared, with both
                // infos.
                if (record.preInfo == null) {
                    callback.unused(viewHolder);
                } else {
                    callback.processDisappeared(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & InfoRecord.FLAG_APPEAR_PRE_AND_POST) == InfoRecord.FLAG_APPEAR_PRE_AND_POST) {
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_PRE_AND_POST) == InfoRecord.FLAG_PRE_AND_POST) {
                callback.processPersistent(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_PRE) != 0) {
                callback.processDisappeared(viewHolder, record.preInfo, null);
            } else if ((record.flags & InfoRecord.FLAG_POST) != 0) {
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            } else {
                // nothing to report for the remaining flag combinations
            }
            // Recycling nulls the record fields; the callbacks above received the info objects
            // themselves.
            InfoRecord.recycle(record);
        }
    }

    /**
     * Removes a ViewHolder from all lists, this can be called when a ViewHolder is removed from
     * RecyclerView in an uncontrolled way.
     *
     * @param holder The ViewHolder to be removed from the list.
     */
    public void removeViewHolder(RecyclerView.ViewHolder holder) {
        // Stops at the first match from the end, so a holder stored under several keys keeps the
        // other entries.
        for (int i = changedHolders.size() - 1; i >= 0; i--) {
            if (holder == changedHolders.valueAt(i)) {
                changedHolders.removeAt(i);
                break;
            }
        }
        InfoRecord record = infoRecords.remove(holder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    /**
     * The pool is static, so this empties it for every ViewInfoStore.
     */
    public void clearPool() {
        InfoRecord.drainPool();
    }

    /**
     * Removes the ViewHolder from the disappearing list once its view is detached.
     */
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        // Only the disappeared flag is cleared; other layout info for the holder is kept.
        removeDisappeared(holder);
    }

    public interface ProcessCallback {

        void unused(RecyclerView.ViewHolder viewHolder);

        void processDisappeared(RecyclerView.ViewHolder viewHolder,
                                RecyclerView.ItemAnimator.ItemHolderInfo pre, RecyclerView.ItemAnimator.ItemHolderInfo post);

        void processAppeared(RecyclerView.ViewHolder viewHolder,
                             RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processPersistent(RecyclerView.ViewHolder viewHolder,
                               RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
    }

    static class InfoRecord {
        // wraps the layout information collected for a ViewHolder
        static final int FLAG_DISAPPEARED = 1;
        static final int FLAG_APPEAR = 1 << 1;
        static final int FLAG_PRE = 1 << 2;
        static final int FLAG_POST = 1 << 3;
        /**
         * Combined masks are tested with ==, so all of their bits must be set.
         */
        static final int FLAG_APPEAR_AND_DISAPPEAR = FLAG_APPEAR | FLAG_DISAPPEARED;
        static final int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;
        static final int FLAG_APPEAR_PRE_AND_POST = FLAG_APPEAR | FLAG_PRE | FLAG_POST;

        int flags;
        RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        /**
         * Shared by all stores and holds at most 20 records; obtain() allocates a new record when
         * it is empty.
         */
        static Pools.Pool<InfoRecord> pool = new Pools.SimplePool<>(20);

        private InfoRecord() {
        }

        static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return (record == null) ? new InfoRecord() : record;
        }

        /**
         * Fields are reset so a reused record starts with flags 0 and holds no ViewHolder info.
         */
        static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }

        static void drainPool() {
            while (pool.acquire() != null) ;
        }
    }
}
