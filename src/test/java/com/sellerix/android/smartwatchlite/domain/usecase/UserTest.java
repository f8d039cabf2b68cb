/*
 * Checks the user profile round trip through GetUserInfo and SaveUserInfo. Both are built on the
 * same UserRepository singleton, so a save is seen by the next get. Each call goes through
 * UseCases.run, which waits for the callback, so the steps run strictly in order: an empty read
 * (null, the onError case), a first save with no id, a read-back, then a second save under the id
 * read back and a final read.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.data.repository.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sellerix.android.smartwatchlite.domain.usecase.UseCases.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void noUserIsHandedOnThenSavedValuesComeBack() {
        UserRepository repository = UserRepository.getInstance();
        GetUserInfo getUser = new GetUserInfo(repository);
        SaveUserInfo saveUser = new SaveUserInfo(repository);
        // Profile builds its defaults when there is no user yet.
        assertNull(run(getUser, new GetUserInfo.RequestValues()));

        // The id is null for a new user; goal 8000 and weight 60 are the values that come back
        // below, and the other numbers are not checked.
        run(saveUser, new SaveUserInfo.RequestValues(new User(null, "Ann", null, 1, 170, 60, 8000, 190)));
        // getData would throw if run returned null here, so this line also proves that after a
        // save the get answers onSuccess.
        User saved = run(getUser, new GetUserInfo.RequestValues()).getData();
        assertEquals("Ann", saved.getUsername());
        assertEquals(8000, saved.getGoal());

        // Passing saved.getId() ties this save to the stored user, whose new goal, weight and
        // avatar the next read must return.
        run(saveUser, new SaveUserInfo.RequestValues(
                new User(saved.getId(), "Ann", "/a.png", 1, 170, 58, 10000, 190)));
        User updated = run(getUser, new GetUserInfo.RequestValues()).getData();
        assertEquals(10000, updated.getGoal());
        assertEquals(58, updated.getWeight());
        assertEquals("/a.png", updated.getAvatar());
    }
}
