/*
 * Presenter that turns each kind of activity-list request into a model call and passes the model's
 * answer on to the view. Every list source comes as a pair: a first-page loader that shows the
 * main progress bar and hides it on any reported outcome, and a load-more loader that shows a
 * separate more-progress bar and forwards only the result. Each call gives the model a new
 * anonymous listener, which looks up the view again through getMvpView() when a callback runs and
 * skips all view work if it gets null. The class keeps no fields of its own and relies on the view
 * and mModel inherited from its contract base class.
 */
package com.tortemex.art.mvp.user.collectactivites;

import com.tortemex.art.entity.CollectionActivites;

import java.util.List;

/**
 * Every public method overrides one contract method in the same three steps: check for a view,
 * show an indicator, then call the model method of the same name with a listener whose callbacks
 * each map onto one view method.
 */
public class CollectActivitesPresenterImpl extends CollectActivitesContract.CollectActivitesPresenter {

    /**
     * First-page load for a user; userId is passed to the model after the listener, and the main
     * progress bar is shown before the model call so it is already on even if the model answers
     * within that call.
     */
    @Override
    public void loadActivities(String userId) {
        // Without this check a missing view would throw a NullPointerException, and the model
        // request below still goes out when no view is attached.
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        // This listener has four outcomes (success, failure, end and empty), and each one hides
        // the main progress bar before its own view call, so the bar is cleared whichever of them
        // the model reports.
        mModel.loadActivities(new CollectActivitesContract.CollectActivitesModel.OnGetActivitesInfoListener() {
            @Override
            public void onSuccess(List<CollectionActivites> activitesList) {
                // getMvpView() is called again here instead of reusing a value read earlier, so a
                // view that is gone by the time the model answers receives nothing.
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessActivities(activitesList);
                }
            }

            @Override
            public void onFail(String error) {
                // The error string reaches onFailedActivities as given; the presenter neither
                // checks nor rewrites it.
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                // Unlike onEmpty, onEnd carries a list, so the view gets the last items together
                // with the end signal through onEndActivites.
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEndActivites(activitesList);
                }
            }

            @Override
            public void onEmpty() {
                // onEmpty carries no list, so the view is told only through onEmptyActivites and
                // has no items to show.
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyActivites();
                }
            }
        }, userId);
    }

    /**
     * Next-page counterpart of loadActivities for the same userId; it calls showMoreProgressBar,
     * so the main bar used by the first-page load is left alone.
     */
    @Override
    public void loadActivitiesMore(String userId) {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }

        // The load-more listener has three outcomes and no empty case, and none of its callbacks
        // calls a hide method on the view; each forwards only its own result method.
        mModel.loadActivitiesMore(new CollectActivitesContract.CollectActivitesModel.OnGetMoreActivitesInfoListener() {
            @Override
            public void onSuccessMore(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMoreActivities(activitesList);
                }
            }

            @Override
            public void onFailedMore(String error) {
                if (getMvpView() != null) {
                    getMvpView().onFailedMoreActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                // End of paging maps to onEndMoreActivites rather than onEndActivites, so the view
                // gets a separate signal for a last page reached while paging and a first page
                // that was already the last.
                if (getMvpView() != null) {
                    getMvpView().onEndMoreActivites(activitesList);
                }
            }
        }, userId);
    }

    /**
     * First-page load filtered by classifyId, which the model receives unchanged after the
     * listener.
     */
    @Override
    public void loadClassifyActivites(String classifyId) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        // The callbacks use the same view methods as loadActivities, so the view cannot tell from
        // them which source produced the list; only the model method and its argument differ.
        mModel.loadClassifyActivites(new CollectActivitesContract.CollectActivitesModel.OnGetActivitesInfoListener() {
            @Override
            public void onSuccess(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessActivities(activitesList);
                }
            }

            @Override
            public void onFail(String error) {
                // The progress bar is hidden before the failure is reported, in the same order as
                // every other first-page outcome.
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEndActivites(activitesList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyActivites();
                }
            }
        }, classifyId);
    }

    /**
     * Paging variant for the same classifyId; it relies on the model, not this presenter, to know
     * which page comes next, since no page number is passed.
     */
    @Override
    public void loadClassifyActivitesMore(String classifyId) {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }

        // Results, failures and the end of data go to the view's more methods, keeping paged
        // results apart from the first-page handlers.
        mModel.loadClassifyActivitesMore(new CollectActivitesContract.CollectActivitesModel.OnGetMoreActivitesInfoListener() {
            @Override
            public void onSuccessMore(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMoreActivities(activitesList);
                }
            }

            @Override
            public void onFailedMore(String error) {
                if (getMvpView() != null) {
                    getMvpView().onFailedMoreActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onEndMoreActivites(activitesList);
                }
            }
        }, classifyId);
    }

    /**
     * Loads activities for a date that is passed as a String with no parsing or checking here, so
     * whatever format it must have is set by the model.
     */
    @Override
    public void loadCalenderActivites(String date) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        // Outcomes are routed exactly as in loadActivities, hiding the main bar first on each of
        // the four paths.
        mModel.loadCalenderActivites(new CollectActivitesContract.CollectActivitesModel.OnGetActivitesInfoListener() {
            @Override
            public void onSuccess(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessActivities(activitesList);
                }
            }

            @Override
            public void onFail(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEndActivites(activitesList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    // An empty result for the date still hides the bar first, so the view never
                    // shows both the empty state and a running indicator from this path.
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyActivites();
                }
            }
        }, date);
    }

    /**
     * Next page for the same date string; the caller must pass the date used for the first page,
     * as the presenter keeps no copy of it.
     */
    @Override
    public void loadCalenderActivitesMore(String date) {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }

        // The date goes in as the second argument after the listener, the same argument order as
        // every other parameterised model call in this class.
        mModel.loadCalenderActivitesMore(new CollectActivitesContract.CollectActivitesModel.OnGetMoreActivitesInfoListener() {
            @Override
            public void onSuccessMore(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMoreActivities(activitesList);
                }
            }

            @Override
            public void onFailedMore(String error) {
                if (getMvpView() != null) {
                    getMvpView().onFailedMoreActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onEndMoreActivites(activitesList);
                }
            }
        }, date);
    }

    /**
     * Takes no argument, so any week boundaries come from the model; only the listener is passed.
     */
    @Override
    public void loadThisWeekActivites() {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        // Same four-way routing as the other first-page loads, with hideProgressBar before each
        // view call.
        mModel.loadThisWeekActivites(new CollectActivitesContract.CollectActivitesModel.OnGetActivitesInfoListener() {
            @Override
            public void onSuccess(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessActivities(activitesList);
                }
            }

            @Override
            public void onFail(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEndActivites(activitesList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyActivites();
                }
            }
        });
    }

    /**
     * Paging variant of loadThisWeekActivites, also with no argument, so which page comes next
     * rests entirely on the model.
     */
    @Override
    public void loadThisWeekActivitesMore() {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }

        // Each callback forwards its list or error unchanged to the matching more method of the
        // view.
        mModel.loadThisWeekActivitesMore(new CollectActivitesContract.CollectActivitesModel.OnGetMoreActivitesInfoListener() {
            @Override
            public void onSuccessMore(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMoreActivities(activitesList);
                }
            }

            @Override
            public void onFailedMore(String error) {
                if (getMvpView() != null) {
                    getMvpView().onFailedMoreActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onEndMoreActivites(activitesList);
                }
            }
        });
    }

    /**
     * Parameterless first-page load for welfare activities, handled like loadThisWeekActivites.
     */
    @Override
    public void loadWelfareActivites() {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        // The listener again hides the main bar on success, failure, end and empty alike.
        mModel.loadWelfareActivites(new CollectActivitesContract.CollectActivitesModel.OnGetActivitesInfoListener() {
            @Override
            public void onSuccess(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessActivities(activitesList);
                }
            }

            @Override
            public void onFail(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEndActivites(activitesList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyActivites();
                }
            }
        });
    }

    /**
     * Next page of welfare activities; it shows the more indicator, not the main one.
     */
    @Override
    public void loadWelfareActivitesMore() {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }

        // No empty outcome exists for paging, so a page with no further items can only arrive
        // through onEnd or onSuccessMore.
        mModel.loadWelfareActivitesMore(new CollectActivitesContract.CollectActivitesModel.OnGetMoreActivitesInfoListener() {
            @Override
            public void onSuccessMore(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMoreActivities(activitesList);
                }
            }

            @Override
            public void onFailedMore(String error) {
                if (getMvpView() != null) {
                    getMvpView().onFailedMoreActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onEndMoreActivites(activitesList);
                }
            }
        });
    }

    /**
     * First-page load of a user's activities by id, which the model receives unchanged after the
     * listener.
     */
    @Override
    public void loadUserActivites(String id) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        // The view cannot tell these results from those of other sources because the same view
        // methods are used.
        mModel.loadUserActivites(new CollectActivitesContract.CollectActivitesModel.OnGetActivitesInfoListener() {
            @Override
            public void onSuccess(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessActivities(activitesList);
                }
            }

            @Override
            public void onFail(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEndActivites(activitesList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyActivites();
                }
            }
        }, id);
    }

    /**
     * Paging variant for the same id; the caller supplies the id again on each call.
     */
    @Override
    public void loadUserActivitesMore(String id) {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }

        // Callbacks are forwarded one to one to the view's more methods, with no progress-bar call
        // on any path.
        mModel.loadUserActivitesMore(new CollectActivitesContract.CollectActivitesModel.OnGetMoreActivitesInfoListener() {
            @Override
            public void onSuccessMore(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMoreActivities(activitesList);
                }
            }

            @Override
            public void onFailedMore(String error) {
                if (getMvpView() != null) {
                    getMvpView().onFailedMoreActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onEndMoreActivites(activitesList);
                }
            }
        }, id);
    }

    /**
     * First-page load of the activities a user attends, keyed by id; the call order and callbacks
     * match loadUserActivites, only the model method differs.
     */
    @Override
    public void loadUserAttendActivites(String id) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }

        // Each of the four outcomes hides the main progress bar and then hands its list, error or
        // empty signal to the view.
        mModel.loadUserAttendActivites(new CollectActivitesContract.CollectActivitesModel.OnGetActivitesInfoListener() {
            @Override
            public void onSuccess(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccessActivities(activitesList);
                }
            }

            @Override
            public void onFail(String error) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onFailedActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEndActivites(activitesList);
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    getMvpView().hideProgressBar();
                    getMvpView().onEmptyActivites();
                }
            }
        }, id);
    }

    /**
     * Last paging variant, for attended activities of the given id; like every load-more method it
     * shows showMoreProgressBar before delegating.
     */
    @Override
    public void loadUserAttendActivitesMore(String id) {
        if (getMvpView() != null) {
            getMvpView().showMoreProgressBar();
        }

        // As in the other load-more listeners, a null view causes each callback to drop its result
        // silently.
        mModel.loadUserAttendActivitesMore(new CollectActivitesContract.CollectActivitesModel.OnGetMoreActivitesInfoListener() {
            @Override
            public void onSuccessMore(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMoreActivities(activitesList);
                }
            }

            @Override
            public void onFailedMore(String error) {
                if (getMvpView() != null) {
                    getMvpView().onFailedMoreActivities(error);
                }
            }

            @Override
            public void onEnd(List<CollectionActivites> activitesList) {
                if (getMvpView() != null) {
                    getMvpView().onEndMoreActivites(activitesList);
                }
            }
        }, id);
    }
}
