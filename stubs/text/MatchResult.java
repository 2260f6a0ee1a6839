// Stand-in for kotlin.text.MatchResult under a renamed package.
package text;

import java.util.List;

public interface MatchResult {
    List<String> getGroupValues();
}
