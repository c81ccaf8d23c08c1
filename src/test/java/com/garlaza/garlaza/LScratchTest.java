package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;

import com.garlaza.garlaza.bean.PrePoint;
import com.garlaza.garlaza.bean.PrePoint_Table;
import com.garlaza.garlaza.db.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LScratchTest {

    private void save(final PrePoint p) {
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(w -> FlowManager.getModelAdapter(PrePoint.class).save(p)).build().execute();
    }

    private List<PrePoint> query(String dev) throws Exception {
        final List<List<PrePoint>> out = new ArrayList<>();
        SQLite.select().from(PrePoint.class).where(PrePoint_Table.devId.eq(dev)).orderBy(PrePoint_Table.serNum, true).limit(5).async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<PrePoint>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<PrePoint> tResult) {
                        assertSame(android.os.Looper.getMainLooper().getThread(), Thread.currentThread());
                        tResult.add(new PrePoint());
                        out.add(tResult);
                    }
                }).execute();
        FlowManager.getDatabase(AppDatabase.class).getTransactionQueue().submit(() -> {}).get();
        idle();
        assertEquals(1, out.size());
        List<PrePoint> l = out.get(0);
        l.remove(l.size() - 1);
        return l;
    }

    private PrePoint pp(String id, String dev, int n) {
        PrePoint p = new PrePoint();
        p.setId(id); p.setDevId(dev); p.setSerNum(n); p.setName("" + n); p.setImagePath("/x/" + n);
        return p;
    }

    @Test
    public void dbflow() throws Exception {
        for (int i = 7; i >= 1; i--) save(pp("id" + i, "D1", i));
        save(pp("other", "D2", 1));
        List<PrePoint> l = query("D1");
        assertEquals(5, l.size());
        assertEquals(1, l.get(0).getSerNum());
        assertEquals("/x/1", l.get(0).getImagePath());
        assertEquals(5, l.get(4).getSerNum());
        PrePoint p = l.get(0);
        p.setName("renamed");
        save(p);
        final PrePoint d = l.get(1);
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(w -> FlowManager.getModelAdapter(PrePoint.class).delete(d)).build().execute();
        l = query("D1");
        assertEquals("renamed", l.get(0).getName());
        assertEquals(3, l.get(1).getSerNum());
        assertEquals(1, query("D2").size());
    }

    @Test
    public void dbflowFreshPerTest() throws Exception {
        assertEquals(0, query("D1").size());
    }
}
