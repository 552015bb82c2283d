package bitmapcache;

import ib.b0_2;
import ib.z_2;

public interface RequestFactory {
    b0_2 createRequest(z_2 url);
}
