/*
 * Loads comment lists over HTTP, turns the JSON replies into Comment objects and hands them to a
 * CommentListView. Each load method starts a request through HttpRequestManager with an anonymous
 * DataCallback: on success it parses the body, and on failure it passes the error text to
 * onCached. The first page goes through parseComments and showComments. The paging loaders go
 * through parseCommentsWithCount, which also reads hasMore, and they report the last comment id as
 * the cursor for the next request. The view and the two stored Calls are shared state that
 * cancelRequests tears down.
 */
package com.elvitro.news.comment.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.comment.view.CommentListView;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class CommentPresenter implements BasePresenter{
    private String TAG=CommentPresenter.class.getSimpleName();

    /**
     * Set by the constructor and cleared by cancelRequests, so every callback that touches it
     * checks it for null first.
     */
    private CommentListView view;
    private Call listCall;
    /**
     * Both loadMoreComments and loadReplies write this field, so it holds whichever of the two
     * started last, and cancelRequests cancels only that call.
     */
    private Call replyCall;
    public CommentPresenter(CommentListView view){
        this.view=view;
    }

    @Override
    public void initialize() {

    }
    /**
     * The view shows loading at start and gets onError2 after both success and failure, so it can
     * end its loading state either way.
     */
    public void loadComments(String url){

        listCall= HttpRequestManager.getInstance().request(url, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFail(Object error) {
                handleFailure((String) error);
            }

            @Override
            public void onStart() {
                if (view == null) {
                    return;
                }
                view.showLoading();
            }

            public void handleSuccess(String data){
                if (view == null) {
                    return;
                }
                // A null or malformed body gives an empty or partial list rather than an
                // exception.
                ArrayList<Comment> commentList= parseComments(data);
                view.showComments(commentList);
                view.onError2();
            }
            public void handleFailure(String error){
                if (view == null) {
                    return;
                }
                view.onCached(error);//失败缓存本地数据
                view.onError2();
            }

        });
    }


    /**
     * Unlike loadComments, this shows no loading indicator at start and does not call onError2 on
     * success. The parsed list goes to showHotComments.
     */
    public void loadMoreComments(String url){

        replyCall= HttpRequestManager.getInstance().request(url, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFail(Object error) {
                handleFailure((String) error);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String data){
                if (view == null) {
                    return;
                }

                HashMap<String,Object> map= parseCommentsWithCount(data);
                // The comments key is absent when the list was empty or failed to parse, so
                // commentList can be null here and is passed to the view as null.
                ArrayList<Comment> commentList=(ArrayList<Comment>)map.get("comments");
                view.showHotComments(commentList);
                // Boolean.TRUE.equals turns a missing hasMore into false instead of failing on
                // unboxing.
                boolean hasmore=Boolean.TRUE.equals(map.get("hasMore"));
                // The id of the last comment is the paging cursor: with ids 12, 15 and 18 the view
                // gets "18", and with no comments it gets "0".
                int lastFileId=0;
                if(commentList!=null && commentList.size()>0){
                    lastFileId=commentList.get(commentList.size()-1).getId();
                }
                view.onPageResult(hasmore,""+lastFileId);

            }
            public void handleFailure(String error){
                if (view == null) {
                    return;
                }
                view.onCached(error);//失败缓存本地数据
                view.onError2();
            }

        });
    }




    /**
     * Appends the next page to the comments already shown, reports the same hasMore and last-id
     * cursor as loadMoreComments, then ends with onError2.
     */
    public void loadReplies(String url){
        replyCall= HttpRequestManager.getInstance().request(url, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFail(Object error) {
                handleFailure((String) error);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String data){
                if (view == null) {
                    return;
                }

                HashMap<String,Object> map= parseCommentsWithCount(data);
                ArrayList<Comment> commentList=(ArrayList<Comment>)map.get("comments");
                view.appendComments(commentList);
                boolean hasmore=Boolean.TRUE.equals(map.get("hasMore"));
                int lastFileId=0;
                if(commentList!=null && commentList.size()>0){
                    lastFileId=commentList.get(commentList.size()-1).getId();
                }
                view.onPageResult(hasmore,""+lastFileId);

                view.onError2();
            }
            public void handleFailure(String error){
                if (view == null) {
                    return;
                }
                view.onCached(error);//失败缓存本地数据
                view.onError2();
            }

        });
    }


    /**
     * Appends each argument unencoded, in order, as id, type, userID, start, count and source; for
     * example (3, 5, "u1", 0, 20, 1) gives the base address followed by
     * discussHot?id=3&type=5&userID=u1&start=0&count=20&source=1.
     */
    public String getCommentsUrl(int discussSite,int discussId,String lastModified,int discussCount,int replyCount,int source){
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address)+"discussHot?id="+discussSite+ "&type="+discussId+"&userID="+lastModified
                +"&start="+discussCount+"&count="+replyCount+"&source="+source;

    }
    /**
     * Takes the same parameters against discussView, plus lastFileId, which takes the cursor
     * string that onPageResult reports.
     */
    public String getCommentsUrlAfter(int discussSite,int discussId,String lastModified,int discussCount,int replyCount,int source,String lastDiscussFileID){
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address)+"discussView?id="+discussSite+ "&type="+discussId+"&userID="+lastModified
                +"&start="+discussCount+"&count="+replyCount+"&source="+source+"&lastFileId="+lastDiscussFileID;

    }


    /**
     * Takes siteId from ReaderApplication and maps the arguments, as they are named, to id, start,
     * count and source.
     */
    public String getReplyUrl(int discussSite,int discussId,int discussCount,int replyCount){
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address)+"discussReply?siteId="+ ReaderApplication.siteId+"&id="+discussSite+ "&start="+discussId+"&count="+discussCount
                +"&source="+replyCount;

    }

    /**
     * Expects an object whose list field is an array of comment objects. A null body gives an
     * empty list, and any parse error stops the loop and returns the comments collected before it.
     */
    private ArrayList<Comment> parseComments(String data){
        ArrayList<Comment> result=new ArrayList<>();
        try {
            JSONArray jsonArray=new JSONArray();
            if (data != null){
                JSONObject jobwhole=new JSONObject(data);
                jsonArray=(JSONArray)jobwhole.get("list");
            }
            int jaL=jsonArray != null ? jsonArray.length() : 0;
            if(jaL != 0){
                for(int i = 0 ; i < jaL ; i++){
                    JSONObject jObject = (JSONObject) jsonArray.get(i);
                    Comment comment=new Comment(jObject);
                    if(jObject.has("topDiscuss")){
                        ArrayList<Comment> commentsTopDiscussList=parseTopDiscuss(jObject.toString());
                        comment.setTopDiscuss(commentsTopDiscussList);
                    }
                    result.add(comment);
                }
            }
        }catch(Exception e){
        }
        return result;
    }

    //支持totalCount,hasMore解析
    private HashMap<String,Object> parseCommentsWithCount(String data){
        // Result keys are totalCount as a String, hasMore as a Boolean and comments as an
        // ArrayList<Comment>, and any of them may be absent.
        HashMap<String,Object> resultMap=new HashMap<>();

        JSONArray jsonArray=new JSONArray();
        if (data != null){
            // A missing totalCount, hasMore or list ends parsing here and returns only the keys
            // put so far, for example only totalCount when hasMore is absent.
            try{
                JSONObject jobwhole=new JSONObject(data);
                resultMap.put("totalCount",jobwhole.get("totalCount").toString());
                // Boolean.valueOf gives true only for the text true in any case; every other value
                // becomes false.
                resultMap.put("hasMore",Boolean.valueOf(jobwhole.get("hasMore").toString()));
                jsonArray=(JSONArray)jobwhole.get("list");
            } catch (Exception e) {
                return resultMap;
            }

        }

        try{
            int jaL=jsonArray != null ? jsonArray.length() : 0;
            if(jaL != 0){
                // The list is stored only after every element has parsed, so one bad element drops
                // the whole comments entry.
                ArrayList<Comment> commentList= new ArrayList<>();
                for(int i = 0 ; i < jaL ; i++){
                    JSONObject jObject = (JSONObject) jsonArray.get(i);
                    Comment comment=new Comment(jObject);
                    if(jObject.has("topDiscuss")){
                        ArrayList<Comment> commentsTopDiscussList= parseTopDiscuss(jObject.toString());
                        comment.setTopDiscuss(commentsTopDiscussList);
                    }
                    commentList.add(comment);
                }
                resultMap.put("comments",commentList);
            }

        } catch (Exception e) {
        }
        return resultMap;

    }

    //单条评论，解析顶层评论
    private static ArrayList<Comment> parseTopDiscuss(String intoPrentComment) {
        // Re-parses the comment's own JSON text and maps topDiscuss.list through Gson rather than
        // the Comment(JSONObject) constructor. Any failure returns an empty list.
        ArrayList<Comment> topDiscussList=new ArrayList<>();
        try {
            JSONObject jso = new JSONObject(intoPrentComment);//每条评论都分帖子内容进行提取
            JSONObject jsTopDiscuss=jso.getJSONObject("topDiscuss");
            JSONArray topDiscussJsonArray=jsTopDiscuss.getJSONArray("list");

            Type listType = new TypeToken<ArrayList<Comment>>() {
            }.getType();
            Gson gson=new Gson();
            topDiscussList= gson.fromJson(topDiscussJsonArray.toString(), listType);

        }
        catch (Exception e){
        }

        return topDiscussList;
    }


    public void cancelRequests(){
        // The view is dropped before cancelling, so any callback still delivered returns at its
        // null check instead of updating the view.
        if(view != null){
            view=null;
        }
        if(listCall != null){
            listCall.cancel();
        }
        if(replyCall != null){
            replyCall.cancel();
        }
    }


}
