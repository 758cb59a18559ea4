/*
 * Checks two draft rules against the app's own storage and network code. One test writes drafts
 * through TaskDBService and reads them back both through it and through a fresh DAO session on the
 * same database file. The other logs in and uploads a task whose file map names two missing files
 * and one present file. It then reads the feed back from the test server to see what arrived.
 */
package com.drararen.inspection;

import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.db.dao.DaoMaster;
import com.drararen.inspection.db.entity.TaskEntity;
import com.drararen.inspection.dbpresenter.TaskDBService;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import rx.Subscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The rules that drafts rest on: one draft a point, and uploads leave out files that are gone. */
public class DraftRulesTest extends AppTest {

    @Test
    public void draftOfSamePointReplacedAndKeptInDatabaseFile() {
        TaskDBService db = TaskDBService.getInstance(app);
        db.addTask(draft("101", "1"));
        db.addTask(draft("102", "2"));
        db.addTask(draft("101", "3"));
        // Point 101 was written twice, so only one row is left for it, holding the later fault 3.
        assertEquals("101:3 102:2", keys(db.getAllTask()));
        // a restarted app opens the same database file afresh
        DaoMaster.DevOpenHelper restarted = new DaoMaster.DevOpenHelper(app, "inspection.db");
        // Reading through a new helper and session shows that the rows reached the database file
        // itself.
        assertEquals("101:3 102:2", keys(new DaoMaster(restarted.getWritableDb()).newSession().getTaskEntityDao().loadAll()));
        restarted.close();
    }

    @Test
    public void uploadLeavesOutMissingFiles() throws Exception {
        loginAs(INSPECTOR);
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        byte[] photo = "photo bytes".getBytes(StandardCharsets.UTF_8);
        File present = new File(app.getFilesDir(), "present.jpg");
        try (FileOutputStream out = new FileOutputStream(present)) {
            out.write(photo);
        }
        Map<String, String> files = new HashMap<>();
        // Keys name the voice slot and the picture slots; the files given for vedio and pic0 are
        // never created.
        files.put("vedio", new File(app.getFilesDir(), "gone.amr").getPath());
        files.put("pic0", new File(app.getFilesDir(), "gone.jpg").getPath());
        files.put("pic1", present.getPath());
        HttpResult[] sent = new HttpResult[1];
        // The upload must still succeed when two of its three paths are missing.
        new AppActionImpl().submitTask_1(files, "", token, "1", "101", "2", "", subscriber(r -> sent[0] = r));
        waitFor(() -> sent[0] != null);
        assertEquals("1", sent[0].status);

        HttpResult<List<DynamicModel>>[] feed = new HttpResult[1];
        new AppActionImpl().getAllDynamic(token, 0, subscriber(r -> feed[0] = r));
        waitFor(() -> feed[0] != null);
        // The feed's first item is taken to be the upload just made, since each test gets its own
        // server.
        DynamicModel received = feed[0].data.get(0);
        // The missing voice file leaves an empty path, and the missing pic0 leaves just one
        // picture.
        assertEquals("", received.voice_path);
        assertEquals(1, received.pathList.size());
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (InputStream in = new URL(received.pathList.get(0)).openStream()) {
            in.transferTo(got);
        }
        // The picture's URL must serve back exactly the bytes written to present.jpg.
        assertArrayEquals(photo, got.toByteArray());
    }

    /**
     * A draft for one point with location 1 and no picture; only the point and the fault vary
     * between calls.
     */
    private static TaskEntity draft(String point, String fault) {
        TaskEntity e = new TaskEntity(point);
        e.setLoc_id(1);
        e.setTask_fault_id(fault);
        e.setTask_picture("");
        return e;
    }

    /**
     * Turns rows into sorted "point:fault" pairs joined by spaces, so the result does not depend
     * on the order of the rows.
     */
    private static String keys(List<TaskEntity> drafts) {
        List<String> keys = new ArrayList<>();
        for (TaskEntity e : drafts) keys.add(e.getTask_pointId() + ":" + e.getTask_fault_id());
        Collections.sort(keys);
        return String.join(" ", keys);
    }

    /**
     * Each value goes to next, and any error fails the test as an AssertionError.
     */
    private static <T> Subscriber<T> subscriber(Consumer<T> next) {
        return new Subscriber<T>() {
            public void onCompleted() {}
            public void onError(Throwable e) { throw new AssertionError(e); }
            public void onNext(T r) { next.accept(r); }
        };
    }
}
