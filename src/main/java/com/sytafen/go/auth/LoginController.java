/*
 * Keeps the app's login state in Android's AccountManager, mostly through the first account of the
 * app's type: a cached auth token, a refresh token in user data, and other user data such as
 * email, household id, domain and JSON product lists. Most getters look the accounts up again on
 * each call and return null, or the anonymous default domain, when no account exists or the read
 * fails. refreshToken snapshots the user into backupUser, invalidates the cached token, fetches a
 * new SSO user through ApiManager and writes its tokens and product lists back; poolBackedUpUser
 * hands the snapshot out once. setApiManager and setApiGsonHelper must run before refreshToken,
 * updateProductList or the software product methods, which use those helpers.
 */
package com.sytafen.go.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.util.Log;

import com.annimon.stream.function.Function;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.User;
import com.sytafen.go.data.model.UserProduct;
import com.sytafen.go.data.model.VodLibDTO;
import com.sytafen.go.data.model.ott.SoftwareProduct;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.exceptions.GetTokenCanceledException;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.WebSsoHelper;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Controller Class dealing with models, specifically concern with login process and
 * authentication/authorization mechanics.
 */
@Singleton
public class LoginController {

    /**
     * Static, so one value is shared by every LoginController in the process; it starts as
     * Domain.NO and is what getDomain and getDomainName fall back to when no account exists or the
     * stored domain cannot be read.
     */
    private static Domain mAnnonymousUserDomain = Domain.NO;
    /**
     * Snapshot of the current login, rebuilt by backupUser() on every invalidateToken call and
     * handed out and cleared by poolBackedUpUser.
     */
    User backupUser;
    /**
     * Held only in memory through its getter and setter; unlike the other user data it is never
     * written to the AccountManager.
     */
    private GatewayUser gatewayUser;
    /**
     * Both helpers are set through setters, not the constructor, so they stay null until
     * setApiGsonHelper and setApiManager have run.
     */
    private ApiGsonHelper mApiGsonHelper;
    private ApiManager mApiManager;
    final Context context;
    final AccountManager accountManager;
    private ConnectivityUtils mConnectivityUtils;
    /**
     * User-data key under which saveSoftwareProducts stores the software product list as JSON and
     * getSoftwareProducts reads it back.
     */
    private static final String KEY_SOFTWARE_PRODUCTS = "key_software_products";

    public Context getContext() {
        return context;
    }

    /**
     * Constructor of LoginControlled, apply AccountManager to access it
     * on other classes.
     *
     * @param ctx used to open the AccountManager to access ASD
     */
    @Inject
    public LoginController(Context ctx, ConnectivityUtils connectivityUtils) {
        context = ctx;
        accountManager = AccountManager.get(context);
        mConnectivityUtils = connectivityUtils;
    }

    public boolean isLoggedIn() {
        // Counts only accounts of this app's type; an account with no cached or obtainable token
        // still counts as logged in.
        int numberOfAccounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE).length;
        return numberOfAccounts > 0;
    }

    /**
     * Removes all accounts of this app's account type.
     *
     * @param callback receives the result of each removal.
     */
    public void deleteAccounts(AccountManagerCallback<Boolean> callback) {
        // Each removal is asynchronous and reports through the callback, so with two accounts the
        // callback runs twice and with none it never runs; with a null handler the callback is
        // posted to the main thread.
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        for (int i = 0; i < accounts.length; i++)
            accountManager.removeAccount(accounts[i], callback, null);
    }

    /**
     * Fetch the access token from ASD or from ASP (auto refresh)
     */
    public Single<String> getSingleTokenObservable() {
        // Wraps the blocking getToken so it runs on the io scheduler; the emitted value is null
        // when no account exists or the lookup fails with anything other than cancellation.
        return Single.create((SingleSubscriber<? super String> subscriber) -> {
            subscriber.onSuccess(LoginController.this.getToken());
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Blocks while AccountManager returns the cached token or asks the authenticator for one, so
     * it must not run on the main thread; false means no notification is shown if authentication
     * fails.
     */
    public String getToken() {
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        String token = null;
        try {
            if (accounts.length > 0)
                token = accountManager.blockingGetAuthToken(
                        accounts[0],
                        AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS,
                        false);
        } catch (OperationCanceledException e) {
            // Cancellation is rethrown as GetTokenCanceledException so callers can tell it apart
            // from the other failures below, which only print the stack trace and return null.
            throw new GetTokenCanceledException();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Gets a refresh token from userdata
     */
    public String getRefreshToken() {
        // The refresh token lives in the account's user data under "refresh_token", not in the
        // auth token cache, so invalidateToken leaves it in place.
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        try {
            if (accounts.length > 0)
                return accountManager.getUserData(accounts[0], "refresh_token");
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Store a refresh token in userdata
     */
    public void setRefreshToken(String refreshToken) {
        // With no account the value is dropped without any error, so a refresh token can only be
        // stored once the account has been added.
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        try {
            if (accounts.length > 0)
                accountManager.setUserData(accounts[0], "refresh_token", refreshToken);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Store a token in auth token
     */
    public void setToken(String token) {
        // Puts the token into AccountManager's cache under the full-access type, where the next
        // getToken or getTokenObservable call finds it.
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        try {
            if (accounts.length > 0)
                accountManager.setAuthToken(
                        accounts[0],
                        AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS,
                        token);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fetch a new token through a refresh; when offline the cached token is returned.
     */
    public Observable<String> getNewTokenObservable() {
        return refreshToken();
    }

    public Observable<String> getTokenObservable() {
        // Work runs on the io scheduler and the token is delivered on the main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
                    // Starts as an empty string, so with no account subscribers get "" rather than
                    // the null that getToken returns.
                    String accessToken = "";
                    if (accounts.length > 0) {
                        accessToken = accountManager.blockingGetAuthToken(
                                accounts[0],
                                AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS,
                                (false));
                    }
                    subscriber.onNext(accessToken);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                    Timber.e(e, e.toString());
                } catch (AuthenticatorException e) {
                    subscriber.onError(e);
                    Timber.e(e, e.toString());
                } catch (OperationCanceledException e) {
                    subscriber.onError(e);
                    Timber.e(e, e.toString());
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * get user id from ASD
     */
    public String getUserId() {
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        try {
            if (accounts.length > 0)
                return accountManager.getUserData(accounts[0], "user_id");
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get username from ASD
     */
    public String getUsername() {
        // The username is the account's name itself, not user data; withAccount and
        // updateProductList rebuild an Account from it to find the same account again.
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        try {
            if (accounts.length > 0)
                return accounts[0].name;
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get fullname from ASD
     */
    public String getFullname() {
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            try {
                return accountManager.getUserData(accounts[0], "fullName");
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * get houseohld id from ASD
     */
    public String getHouseoldId() {
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            try {
                return accountManager.getUserData(accounts[0], "householdId");
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * With an account present, a missing "domain_name" entry yields null; only when no account
     * exists is the anonymous default's toString returned.
     */
    public String getDomainName() {
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            try {
                return accountManager.getUserData(accounts[0], "domain_name");
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
        return getDefaultAnnonymousUserDomain().toString();
    }

    public String getEmail() {
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            try {
                return accountManager.getUserData(accounts[0], "email");
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Get domain ASD
     */
    public Domain getDomain() {
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            try {
                // The stored name is uppercased to match the enum constant, so "no" becomes
                // Domain.NO; a missing value throws NullPointerException and an unknown name
                // IllegalArgumentException, both logged before falling back to the anonymous
                // default.
                String domain=accountManager.getUserData(accounts[0], "domain_name");
                return Domain.valueOf(domain.toUpperCase());
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
        return getDefaultAnnonymousUserDomain();
    }

    /**
     * call to invalidate the current cached token.
     *
     * @see LoginController
     */
    public void invalidateToken() {
        // The snapshot must be taken first, because getToken inside backupUser still returns the
        // token that the next line invalidates.
        backupUser();
        // Removes the current token from the cache for this account type, so the next blocking
        // lookup has to ask the authenticator again.
        accountManager.invalidateAuthToken(AccountGeneral.ACCOUNT_TYPE, getToken());
    }

    /**
     * Check if an account has been registered inn the asd
     */
    public boolean accountExists(Account account) {
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            for (int i = 0; i < accounts.length; i++) {
                // Account equality compares both name and type, so an account of another type with
                // the same name does not match.
                if (account.equals(accounts[i]))
                    return true;
            }
        }
        return false;
    }

    /**
     * productsFor is the user-data key to read, such as "user_products", "est_products" or
     * "purchasable_products", the keys refreshToken writes.
     */
    public List<UserProduct> getProducts(String productsFor) {
        Account[] accounts = accountManager.getAccountsByType(AccountGeneral.ACCOUNT_TYPE);
        List<UserProduct> products = null;
        if (accounts.length > 0) {
            try {
                String productsSimple = accountManager.getUserData(accounts[0], productsFor);
                // The anonymous TypeToken subclass keeps the generic element type, which Gson
                // needs to build UserProduct objects rather than maps.
                Type listType = new TypeToken<ArrayList<UserProduct>>() {
                }.getType();
                // Gson returns null for a null string, so a missing key gives null just like a
                // missing account or a parse failure; callers must check for null.
                products = new Gson().fromJson(productsSimple, listType);
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
        return products;
    }

    public Domain getDefaultAnnonymousUserDomain() {
        return mAnnonymousUserDomain;
    }

    public void setAnnonymousUserDomain(Domain annonymousUserDomain) {
        mAnnonymousUserDomain = annonymousUserDomain;
    }

    public User poolBackedUpUser() {
        // Returns the snapshot once and clears it, so a second call returns null until
        // invalidateToken runs again.
        User backupUserTemp = backupUser;
        backupUser = null;
        return backupUserTemp;
    }

    private void backupUser() {
        // Each getter here looks up the first account again, so the snapshot holds whatever is
        // stored at this moment, including a null token or null product list.
        backupUser = new User();
        backupUser.setToken(getToken());
        backupUser.setEmail(getEmail());
        backupUser.setHouseholdId(getHouseoldId());
        backupUser.setRefreshToken(getRefreshToken());
        backupUser.setFullname(getFullname());
        backupUser.setUserProducts(getProducts("user_products"));
    }

    public void setApiManager(ApiManager apiManager) {
        this.mApiManager = apiManager;
    }

    public void setApiGsonHelper(ApiGsonHelper apiGsonHelper) {
        this.mApiGsonHelper = apiGsonHelper;
    }

    public Observable<String> refreshToken() {
        return Observable.create((Subscriber<? super String> subscriber) -> {
            // Offline, nothing is invalidated or requested; the cached token from getToken is
            // emitted as is, which may be null.
            if (mConnectivityUtils.isConnected()) {
                invalidateToken();
                String clientId = WebSsoHelper.getCliendId(SytaFenGoApplication.get(), getDomainName());
                String domain = getDomainName();
                // getRefreshToken reads user data, which the invalidation above leaves untouched,
                // so the old refresh token is still available for this request.
                mApiManager.refreshSsoUser(getRefreshToken(), clientId, domain)
                        .subscribe(new Observer<User>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriber.onError(e);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onNext(User user) {
                                // Both tokens are written to the first account before checking
                                // whether the returned username matches any account.
                                setRefreshToken(user.getRefreshToken());
                                setToken(user.getToken());
                                Account account = new Account(user.getUsername(), AccountGeneral.ACCOUNT_TYPE);
                                // The three product lists are stored only when an account with the
                                // returned username already exists; they use the same keys
                                // getProducts reads.
                                if (accountExists(account)) {
                                    AccountManager accountManager = AccountManager.get(getContext());
                                    accountManager.setUserData(account, "user_products", mApiGsonHelper.getGson().toJson(user.getUserProducts()));
                                    accountManager.setUserData(account, "est_products", mApiGsonHelper.getGson().toJson(user.getEstProducts()));
                                    accountManager.setUserData(account, "purchasable_products", mApiGsonHelper.getGson().toJson(user.getPurchasableProducts()));
                                }
                                // Emits the fresh token, so getNewTokenObservable subscribers get
                                // the value that getToken will now return from the cache.
                                subscriber.onNext(user.getToken());
                                subscriber.onCompleted();
                            }
                        });
            } else {
                subscriber.onNext(getToken());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public void updateProductList(List<VodLibDTO> vodLibsToUpdate) {
        if (vodLibsToUpdate == null) {
            return;
        }
        // Read once; if nothing is stored the loop still runs but skips every id.
        List<UserProduct> userProductsToUpdate = getProducts("user_products");
        for (VodLibDTO vodLibDTO : vodLibsToUpdate) {
            if (userProductsToUpdate != null) {
                try {
                    UserProduct temp = new UserProduct();
                    // Each id is parsed and appended, and the whole list is rewritten after every
                    // addition: for stored products 1 and 2 and ids 5 and 7, the list is saved as
                    // 1, 2, 5 and then as 1, 2, 5, 7; an id that fails to parse is logged and the
                    // loop goes on.
                    temp.setId(Integer.valueOf(vodLibDTO.getVodLibId()));
                    userProductsToUpdate.add(temp);
                    // If no account with this name exists, the in-memory list still grows but
                    // nothing is written.
                    Account account = new Account(getUsername(), AccountGeneral.ACCOUNT_TYPE);
                    if (accountExists(account)) {
                        AccountManager accountManager = AccountManager.get(getContext());
                        accountManager.setUserData(account, "user_products",
                                mApiGsonHelper.getGson().toJson(userProductsToUpdate));
                    }
                } catch (NumberFormatException nfe) {
                    Log.e("UpdateProductList", nfe.getMessage());
                }
            }
        }

    }

    public GatewayUser getGatewayUser() {
        return gatewayUser;
    }

    public void setGatewayUser(GatewayUser gatewayUser) {
        this.gatewayUser = gatewayUser;
    }

    public void saveSoftwareProducts(List<SoftwareProduct> softwareProducts) {
        // Does nothing when no account exists; the lambda returns null only because withAccount
        // requires a result.
        withAccount(account -> {
            AccountManager accountManager = AccountManager.get(getContext());

            String softwareProductsJson = mApiGsonHelper.getGson()
                    .toJson(softwareProducts);
            accountManager.setUserData(account, KEY_SOFTWARE_PRODUCTS, softwareProductsJson);

            return null;
        });
    }

    public List<SoftwareProduct> getSoftwareProducts() {
        // Returns null when no account exists or no list has been saved, since Gson yields null
        // for a null string.
        return withAccount(account -> {
            String softwareProductsJson = AccountManager.get(getContext())
                    .getUserData(account, KEY_SOFTWARE_PRODUCTS);

            Type type = new TypeToken<ArrayList<SoftwareProduct>>() {
            }.getType();
            return mApiGsonHelper.getGson()
                    .fromJson(softwareProductsJson, type);
        });
    }

    /**
     * Runs block with the first account's name rebuilt as an Account, only if that account still
     * exists, and returns its result; otherwise returns null without calling block.
     */
    private <R> R withAccount(Function<Account, R> block) {
        if (getUsername() != null) {
            Account account = new Account(getUsername(), AccountGeneral.ACCOUNT_TYPE);
            if (accountExists(account)) {
                return block.apply(account);
            }
        }
        return null;
    }
}
