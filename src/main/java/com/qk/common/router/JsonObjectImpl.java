/*
 * ARouter serialization service registered at /service/json. Every conversion is delegated to a
 * new Gson instance made inside that call, so the class keeps no state.
 */
package com.qk.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonObjectImpl implements SerializationService {
    /**
     * Nothing to prepare, since each method creates its own Gson.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * json转对象
     */
    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return new Gson().fromJson(input, clazz);
    }

    /**
     * 对象转json
     */
    @Override
    public String object2Json(Object instance) {
        return new Gson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Accepts a reflective Type, so generic targets such as a list of some class keep their
        // element type, which a plain Class cannot express.
        return new Gson().fromJson(input, clazz);
    }
}
