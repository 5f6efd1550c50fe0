package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import b5.i0_2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import hg.d_2;
import hg.f_2;

import java.util.List;

import k5.g_2;

import l5.b_2;

/**
 * Acts as two callbacks over one target, whose type depends on kind. As a listener callback, kind
 * 2 sends a cue list to onCues, and every other kind passes a g_2 value to b_2.a. As a task
 * continuation, it asks the f_2 holder's fields c and d for one task each, waits until both
 * finish, then continues on taskHolder.b with d_2.
 */
public final class MultiTaskContinuation implements SuccessContinuation, e5.p_2.a_2 {
    public final int kind;
    public final Object target;

    public MultiTaskContinuation(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // e5.p_2.a_2
    public void invoke(Object obj) {
        // The constructor below sets kind 3, which falls to the default branch, so target must
        // then be a g_2.
        switch (this.kind) {
            case 2:
                List list = (List) this.target;
                ((i0_2.c_2) obj).onCues(list);
                return;
            default:
                g_2 resultValue = (g_2) this.target;
                ((b_2) obj).a(resultValue);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        Task[] taskArr = new Task[2];
        f_2 taskHolder = (f_2) this.target;
        Void ignored = (Void) obj;
        Task b = taskHolder.c.b();
        taskArr[0] = b;
        Task b2 = taskHolder.d.b();
        taskArr[1] = b2;
        // whenAllComplete finishes once both tasks are done, whether they succeed or fail, so d_2
        // receives both tasks and can inspect each outcome itself.
        return Tasks.whenAllComplete(taskArr).continueWithTask(taskHolder.b, new d_2(taskHolder, b, b2));
    }

    public MultiTaskContinuation(b_2.a_2 callback, g_2 resultValue) {
        this.kind = 3;
        this.target = resultValue;
    }
}
