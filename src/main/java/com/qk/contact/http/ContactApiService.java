/*
 * Declares the contact endpoints as RxJava Observables: one POST lists address-book users and four
 * act on the friend list (select, delete, update, insert), each sending its request object as the
 * body.
 */
package com.qk.contact.http;

import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactApiService {

    @POST("AdressList/Select")
    Observable<BaseRep<List<UserRep>>> getUserList(@Body UsersReq usersReq);

    @POST("UserAdressList/Select")
    Observable<BaseRep<List<GetFriendsRep>>> getFriendList(@Body GetFriendsReq getFriendsRep);

    @POST("UserAdressList/Delete")
    Observable<BaseRep> removeFriend(@Body RemoveFriendReq removeFriendReq);

    @POST("UserAdressList/Update")
    Observable<BaseRep> updateFriend(@Body UpdateFriendReq updateFriendReq);

    @POST("UserAdressList/Insert")
    Observable<BaseRep> addFriend(@Body AddFriendReq addFriendReq);
}
